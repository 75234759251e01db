package com.dorrino.na.core.ui.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.dialogs.CTABottomSheet
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel

/**
 * The notification permission step, shown while showPermissionSheet is true: a sheet asking to
 * receive notifications. Allow asks the system for the permission (granted at once where it is
 * already held or not needed) and reports the answer; "Maybe later" reports that the user goes on
 * without notifications and asks to confirm that, where confirming ends the step and going back
 * returns to the first sheet. Dismissing the first sheet reports onPermissionDismiss.
 * preferencesViewModel is the step's owner; nothing is read from it here.
 */
@Composable
fun RequestNotificationsHandler(
    showPermissionSheet: Boolean,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit,
    onPermissionDismiss: () -> Unit,
    onContinueWithoutNotifications: () -> Unit,
    onConfirmDismiss: () -> Unit,
    onConfirmCancel: () -> Unit,
    preferencesViewModel: PreferencesViewModel,
) {
    val context = LocalContext.current
    val showConfirm = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onPermissionGranted() else onPermissionDenied()
    }

    CTABottomSheet(
        showHeaderImage = false,
        show = showPermissionSheet && !showConfirm.value,
        title = stringResource(R.string.receive_title),
        body = stringResource(R.string.receive_subtitle),
        actionAText = stringResource(R.string.button_allow),
        actionBText = stringResource(R.string.maybe_later),
        onActionA = {
            val held = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            if (held) onPermissionGranted() else launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        },
        onActionB = {
            onContinueWithoutNotifications()
            showConfirm.value = true
        },
        onDismiss = onPermissionDismiss,
    )

    CTABottomSheet(
        showHeaderImage = false,
        show = showConfirm.value,
        title = stringResource(R.string.sys_permission_notification_title),
        body = stringResource(R.string.sys_permission_notification_disabled_message),
        actionAText = stringResource(R.string.continue_text),
        actionBText = stringResource(R.string.go_back),
        onActionA = {
            showConfirm.value = false
            onConfirmDismiss()
        },
        onActionB = {
            showConfirm.value = false
            onConfirmCancel()
        },
        onDismiss = {
            showConfirm.value = false
            onConfirmCancel()
        },
    )
}
