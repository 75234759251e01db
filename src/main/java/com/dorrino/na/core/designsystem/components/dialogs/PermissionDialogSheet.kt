package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.app.R

/**
 * A bottom sheet that asks for a permission: [title], [subtitle], the [primaryActionTitle] button
 * ([onPrimaryAction]) and a Cancel button ([onNoThanks]); dragging it away calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionDialogSheet(
    title: String,
    subtitle: String,
    primaryActionTitle: String,
    onPrimaryAction: () -> Unit,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onNoThanks: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        PermissionDialogContent(
            title = title,
            text = subtitle,
            confirmText = primaryActionTitle,
            onConfirm = onPrimaryAction,
            onDismiss = onNoThanks,
        )
    }
}

/**
 * A bottom sheet for a location permission the system will not ask for again: it says so and its
 * button ([onPrimaryAction]) leads to the app's settings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationPermissionDisabledDialog(
    sheetState: SheetState,
    onPrimaryAction: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        PermissionSheetContent(
            prActivity = stringResource(R.string.app_name),
            onAction = onPrimaryAction,
            onConfirm = onDismiss,
        )
    }
}
