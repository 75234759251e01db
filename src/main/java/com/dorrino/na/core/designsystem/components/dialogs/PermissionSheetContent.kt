/*
 * Two overloads fill a sheet with location-permission text and forward to PermissionDialogContent,
 * differing in strings and in how callbacks map to its buttons.
 */
package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.app.R

/**
 * The prActivity string is the format argument of the disabled message; the settings button calls
 * onAction, while dismissing calls onConfirm.
 */
@Composable
fun ColumnScope.PermissionSheetContent(
    prActivity: String,
    onAction: () -> Unit,
    onConfirm: () -> Unit
) {
    PermissionDialogContent(
        title = stringResource(R.string.sys_permission_location_disabled),
        text = stringResource(R.string.sys_permission_location_disabled_message, prActivity),
        confirmText = stringResource(R.string.goto_settings),
        onConfirm = onAction,
        onDismiss = onConfirm
    )
}

/**
 * Calls onConfirm on first composition, before any tap; the allow button calls onAction.
 */
@Composable
fun ColumnScope.PermissionSheetContent(
    onConfirm: () -> Unit,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    // Runs once when the sheet content enters the composition
    LaunchedEffect(Unit) {
        onConfirm()
    }

    PermissionDialogContent(
        title = stringResource(R.string.allow_location_permissions_title),
        text = stringResource(R.string.location_access_helps),
        confirmText = stringResource(R.string.button_allow),
        onConfirm = onAction,
        onDismiss = onDismiss
    )
}
