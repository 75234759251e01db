package com.dorrino.na.core.common.util.controller

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorrino.na.core.common.state.PermissionFlowState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Asks for the location permission and tells whether it is granted ([permissionFlow]) and where
 * the request stands ([permissionFlowState]).
 */
class LocationPermissionController(private val context: Context) {
    private val granted = MutableStateFlow(isGranted(context))

    /** Whether the app may read the device's location. */
    val permissionFlow: StateFlow<Boolean> = granted.asStateFlow()

    internal val flowState = MutableStateFlow(
        if (granted.value) PermissionFlowState.LocationGranted else PermissionFlowState.LocationPermissionDialog,
    )

    /** Granted, not asked yet, refused, or refused for good (set after each answer). */
    val permissionFlowState: StateFlow<PermissionFlowState> = flowState.asStateFlow()

    internal var launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null

    /** Asks the user for the location permission. */
    val primaryAction: () -> Unit = {
        launcher?.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** Opens the app's system settings, where a permission refused for good can be granted. */
    val fallbackAction: () -> Unit = {
        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    internal fun onResult(isGranted: Boolean) {
        granted.value = isGranted
    }

    private companion object {
        fun isGranted(context: Context): Boolean =
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}

/**
 * A [LocationPermissionController] for this screen; [onGranted] or [onDenied] is called with the
 * user's answer.
 */
@Composable
fun rememberLocationPermissionController(
    onGranted: () -> Unit,
    onDenied: () -> Unit,
): LocationPermissionController {
    val context = LocalContext.current
    val controller = remember(context) { LocationPermissionController(context) }
    val onPermissionResult = rememberUpdatedState { isGranted: Boolean ->
        controller.onResult(isGranted)
        if (isGranted) onGranted() else onDenied()
    }
    controller.launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onLocationPermissionResult(controller.flowState, context, onPermissionResult, result)
    }
    return controller
}

/** The activity this context stands for, or null where none wraps it. */
fun Context.locationPermissionFindActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper && current !is Activity) current = current.baseContext
    return current as? Activity
}

/**
 * Maps the launcher's [permissions] to granted, refused or refused for good (as `gestures/MergedHandlerLambda`
 * case 11 does), calls [onPermissionResult], then sets [filePermissionFlow].
 */
private fun onLocationPermissionResult(
    filePermissionFlow: MutableStateFlow<PermissionFlowState>,
    context: Context,
    onPermissionResultState: State<(Boolean) -> Unit>,
    permissions: Map<String, Boolean>,
) {
    val onPermissionResult by onPermissionResultState
    val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
    val coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
    // A grant of either fine or coarse location counts as granted. A key missing from the
    // result map reads as not granted.
    val permissionFlowState = if (fineLocationGranted || coarseLocationGranted) {
        onPermissionResult(true)
        PermissionFlowState.LocationGranted
    } else {
        val activity = context.locationPermissionFindActivity()
        // A refusal is treated as a plain denial when no activity can be found, when the
        // system already reports either permission, or when a rationale should be shown.
        // Otherwise it is treated as permanent.
        if (activity == null ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        ) {
            onPermissionResult(false)
            PermissionFlowState.LocationDenied
        } else {
            onPermissionResult(false)
            PermissionFlowState.LocationPermanentlyDenied
        }
    }
    // The flow is updated only after onPermissionResult has run, on every path.
    filePermissionFlow.value = permissionFlowState
}
