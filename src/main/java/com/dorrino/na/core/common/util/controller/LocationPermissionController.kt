package com.dorrino.na.core.common.util.controller

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Asks for the location permission and tells whether it is granted ([permissionFlow]).
 */
class LocationPermissionController(private val context: Context) {
    private val granted = MutableStateFlow(isGranted(context))

    /** Whether the app may read the device's location. */
    val permissionFlow: StateFlow<Boolean> = granted.asStateFlow()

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
    controller.launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val isGranted = result.values.any { it }
        controller.onResult(isGranted)
        if (isGranted) onGranted() else onDenied()
    }
    return controller
}
