/*
 * Composes the onboarding permissions screen around one mutable PermissionFlowState, which starts
 * at the location permission dialog and is passed as the same holder to every helper that reads or
 * advances it. Hilt supplies the notifications, permissions and preferences view models, and these
 * are shared by the request actions, the result handler, the side-effect registrar and the UI
 * pieces. Two actions are merged into one permission request, and launcher results go to
 * PermissionResultHandler. The Scaffold with its bottom bar and content is drawn only while
 * preferences do not ask to hide the flow.
 */
package com.dorrino.na.feature.onboarding.ui.flows.permission

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MergedActionLambda
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.IndexedAction
import com.dorrino.na.android.SearchScreenUpdateBlock
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.ui.components.verticalvideo.components.ErrorRetryAction
import com.dorrino.na.core.ui.di.rememberOnboardingManager
import com.dorrino.na.core.ui.permissions.combineRequests
import com.dorrino.na.core.ui.permissions.rememberPermissionRequest
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.home.ui.screen.incidentscreen.PermissionGrantAction
import com.dorrino.na.feature.home.ui.screen.scout.ScoutLambda
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.FlowStateManager
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.PermissionRequestAction
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.PermissionResultHandler
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.RegisterPermissionSideEffects
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.rememberPermissionUiState

/**
 * Onboarding permissions flow screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionsFlow(analytics: ProductAnalytics, onHome: () -> Unit) {
    // Uses remember, not rememberSaveable as isFlowCompleted does, so a recreated composition
    // starts again at the location dialog.
    val flowState = remember { mutableStateOf<PermissionFlowState>(PermissionFlowState.LocationPermissionDialog) }

    val notificationsVm = hiltViewModel<NotificationsFlowViewModel>()
    val permissionsVm = hiltViewModel<PermissionsViewModel>()
    val preferencesVm = hiltViewModel<PreferencesViewModel>()
    val manager = rememberOnboardingManager()

    val appName = stringResource(R.string.app_name)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Bottom sheet state
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue ->
            // Always allow hidden state to enable dismissal
            sheetValue == SheetValue.Hidden || sheetValue == SheetValue.Expanded
        }
    )

    // Kept as a State rather than unwrapped, so SearchScreenUpdateBlock reads the latest alert
    // value itself.
    val alertState = notificationsVm.alertState.collectAsState()

    val showDialog = remember { mutableStateOf(false) }

    // Reading value here subscribes this whole function to preference changes, so hideFlow is
    // re-evaluated on each update.
    val preferencesState = preferencesVm.uiState.collectAsState().value
    val hideFlow = preferencesState.hideOnboardingFlow

    // Both actions capture the flowState holder, not its current value, so they see later state
    // changes without being rebuilt. Their remember keys list only the objects whose change needs
    // a fresh action.
    val permissionRequest = combineRequests(
        remember(context, analytics, preferencesVm, permissionsVm, notificationsVm) {
            PermissionRequestAction(
                context = context,
                analytics = analytics,
                preferencesVm = preferencesVm,
                flowState = flowState,
                permissionsVm = permissionsVm,
                notificationsVm = notificationsVm,
                0
            )
        },
        remember(context, permissionsVm, notificationsVm) {
            MergedActionLambda(context, flowState, permissionsVm, notificationsVm, 9)
        },
    )

    // The cast throws ClassCastException if the composition's context is not itself an Activity,
    // so this screen must be hosted directly in one.
    val activity = context as Activity

    // Permission launcher
    val permissionLauncher = rememberPermissionRequest(
        activity,
        onResult = remember(context, activity, notificationsVm, coroutineScope, preferencesVm, analytics, onHome) {
            // The handler gets the same flowState holder to advance the flow from permission
            // results, and onHome so it can leave the flow.
            PermissionResultHandler(
                context = context,
                activity = activity,
                currentFlowState = flowState,
                notificationsVm = notificationsVm,
                coroutineScope = coroutineScope,
                preferencesVm = preferencesVm,
                analytics = analytics,
                onHome = onHome,
            )
        }
    )

    // Reading value here makes this function recompose on every flow state change.
    val currentFlowState = flowState.value
    // Keyed on the snapshot, so a new PermissionGrantAction is built each time the flow state
    // changes, and it still gets the holder for writing.
    val grantAction = remember(currentFlowState) { PermissionGrantAction(1, currentFlowState, flowState) }

    // rememberSaveable keeps the completion flag across activity recreation, which flowState does
    // not survive.
    val isFlowCompleted: MutableState<Boolean> = rememberSaveable(init = IndexedAction(26))

    // Enabled unconditionally, so system back is intercepted for as long as this screen is
    // composed.
    BackHandler(enabled = true, onBack = IndexedAction(2))

    // Register side-effect collectors and helpers as a composable
    RegisterPermissionSideEffects(
        manager = manager,
        flowState = flowState,
        isFlowCompleted = isFlowCompleted,
        context = context,
        coroutineScope = coroutineScope,
        lifecycleOwner = lifecycleOwner,
        bottomSheetState = bottomSheetState,
        currentFlowState = currentFlowState,
        preferencesVm = preferencesVm,
        notificationsVm = notificationsVm,
        permissionRequest = permissionRequest,
        permissionLauncher = permissionLauncher,
        onHome = onHome
    )

    // FlowStateManager and RegisterPermissionSideEffects sit outside the hideFlow check, so sheet
    // handling and side-effect collectors keep running even when the Scaffold is not shown.
    FlowStateManager(
        appName = appName,
        flowState = flowState,
        onRetry = remember(permissionsVm) { ErrorRetryAction(permissionsVm, 5) },
        onPrimaryLocationNavigation = remember(notificationsVm) { NotificationsFlowAction(notificationsVm, 0) },
        bottomSheetState = bottomSheetState,
        isFlowCompleted = isFlowCompleted,
    )

    // Only show the permissions flow if hideFlow is false
    if (!hideFlow) {
        // Created inside the hideFlow branch, so it is remembered only while the flow is visible,
        // and it is built from the flow state read at this recomposition.
        val permissionState = rememberPermissionUiState(
            grantAction,
            permissionsVm,
            preferencesVm,
            flowState.value,
        )
        // In content, ScoutLambda(...) returns a function that is then called with the Scaffold's
        // padding.
        Scaffold(
            bottomBar = {
                SearchScreenUpdateBlock(
                    coroutineScope = coroutineScope,
                    flowState = flowState,
                    notificationsVm = notificationsVm,
                    preferencesVm = preferencesVm,
                    onHome = onHome,
                    alertState = alertState
                )
            },
            content = { padding ->
                ScoutLambda(
                    preferencesState,
                    showDialog,
                    permissionState,
                    coroutineScope,
                    flowState,
                    isFlowCompleted,
                    preferencesVm,
                    onHome,
                    analytics
                )(padding)
            }
        )
    }
}
