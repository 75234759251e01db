package com.dorrino.na.core.ui.permissions

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.dialogs.CTABottomSheet
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel

/**
 * The notification permission step, shown while showPermissionSheet is true: a sheet asking to
 * receive notifications. Allow asks for the permission through [rememberPermissionRequest] (granted
 * at once where it is held or not needed, refused at once where it was refused for good) and
 * reports the answer; "Maybe later" reports that the user goes on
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
    val request = rememberPermissionRequest(context as Activity) { granted ->
        if (granted) onPermissionGranted() else onPermissionDenied()
    }

    CTABottomSheet(
        showHeaderImage = false,
        show = showPermissionSheet && !showConfirm.value,
        title = stringResource(R.string.receive_title),
        body = stringResource(R.string.receive_subtitle),
        actionAText = stringResource(R.string.button_allow),
        actionBText = stringResource(R.string.maybe_later),
        onActionA = { request() },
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
