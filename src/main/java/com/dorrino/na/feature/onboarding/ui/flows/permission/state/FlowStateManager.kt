package com.dorrino.na.feature.onboarding.ui.flows.permission.state

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.designsystem.components.dialogs.LocationPermissionDisabledDialog
import com.dorrino.na.core.designsystem.components.dialogs.PermissionDialogSheet
import com.dorrino.na.core.ui.components.verticalvideo.components.ErrorRetryAction

/**
 * The permissions flow's sheets, by its location [flowState], until the flow is completed: the
 * location prompt (Allow runs [onPrimaryLocationNavigation]) while not yet asked, and the sheet
 * that leads to the app's settings while refused for good, which reads the permission again
 * ([onRetry]) when dismissed. Dismissing either, or "No thanks", leaves the location refused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlowStateManager(
    appName: String,
    flowState: MutableState<PermissionFlowState>,
    onRetry: () -> Unit,
    onPrimaryLocationNavigation: () -> Unit,
    bottomSheetState: SheetState,
    isFlowCompleted: MutableState<Boolean>,
) {
    if (isFlowCompleted.value) return
    val context = LocalContext.current
    val onRefused = { flowState.value = PermissionFlowState.LocationDenied }
    when (flowState.value) {
        PermissionFlowState.LocationPermissionDialog -> PermissionDialogSheet(
            title = stringResource(R.string.allow_location_permissions_title),
            subtitle = stringResource(R.string.sys_permission_location_disabled_message, appName),
            primaryActionTitle = stringResource(R.string.button_allow),
            onPrimaryAction = onPrimaryLocationNavigation,
            sheetState = bottomSheetState,
            onDismiss = onRefused,
            onNoThanks = onRefused,
        )

        PermissionFlowState.LocationPermanentlyDenied -> LocationPermissionDisabledDialog(
            sheetState = bottomSheetState,
            onPrimaryAction = remember(context) { ErrorRetryAction(LocationPermissionController(context), 9) },
            onDismiss = {
                onRetry()
                onRefused()
            },
        )

        else -> Unit
    }
}
