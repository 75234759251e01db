package com.dorrino.na.core.ui.permissions

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.MergedActionLambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.common.util.controller.rememberLocationPermissionController

/**
 * A location permission request whose answer runs [onGranted] or [onDenied]; it asks when its
 * [LocationPermissionController.primaryAction] is called.
 */
@Composable
fun combineRequests(onGranted: () -> Unit, onDenied: () -> Any?): LocationPermissionController =
    rememberLocationPermissionController(onGranted = onGranted, onDenied = { onDenied() })

/**
 * The notification permission request of [activity], as `MergedActionLambda` case 6 makes it:
 * granted at once where it is held or not needed, refused at once where it was asked before and
 * the system will not ask again, asked of the system otherwise; [onResult] gets the answer.
 */
@Composable
fun rememberPermissionRequest(activity: Activity, onResult: (Boolean) -> Unit): () -> Any? {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
    return remember(activity, onResult, launcher) { MergedActionLambda(activity, onResult, {}, launcher, 6) }
}
