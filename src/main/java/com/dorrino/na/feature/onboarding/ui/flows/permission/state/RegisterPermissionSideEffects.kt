/*
 * Wires the permission flow together through Compose effects that react to state rather than to
 * direct calls. The view model's two location flags start the system location request. The flow
 * state handed in as currentFlowState starts the notification request. A lifecycle observer writes
 * into the shared flowState that FlowStateManager also reads. The notification answer sets
 * isFlowCompleted, which ends onboarding and also makes FlowStateManager stop drawing sheets.
 */
package com.dorrino.na.feature.onboarding.ui.flows.permission.state

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.ui.preview.OnboardingManager
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.NotificationsFlowViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The permissions flow's steps: Allow on the location prompt asks the system ([permissionRequest]);
 * once the location is granted or refused, the notifications are asked for ([permissionLauncher]);
 * their answer completes the flow, which marks onboarding done and goes home ([onHome]). On each
 * resume (e.g. back from the settings) a location granted meanwhile counts as granted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNUSED_PARAMETER")
@Composable
fun RegisterPermissionSideEffects(
    manager: OnboardingManager,
    flowState: MutableState<PermissionFlowState>,
    isFlowCompleted: MutableState<Boolean>,
    context: Context,
    coroutineScope: CoroutineScope,
    lifecycleOwner: LifecycleOwner,
    bottomSheetState: SheetState,
    currentFlowState: PermissionFlowState,
    preferencesVm: PreferencesViewModel,
    notificationsVm: NotificationsFlowViewModel,
    permissionRequest: LocationPermissionController,
    permissionLauncher: () -> Any?,
    onHome: () -> Unit,
) {
    // Collected as Compose state so that the effect below restarts whenever either flag changes.
    val promptHandled by notificationsVm.locationPromptHandled.collectAsState()
    val stepCompleted by notificationsVm.locationStepCompleted.collectAsState()
    // Asks only while the prompt is handled and the step is open. For example, true/false requests
    // the permission, while true/true, as the grant action leaves them, requests nothing.
    LaunchedEffect(promptHandled, stepCompleted) {
        if (promptHandled && !stepCompleted) permissionRequest.primaryAction()
    }
    // Runs each time the key changes into either value, so a move from LocationDenied to
    // LocationGranted launches the notification request a second time.
    LaunchedEffect(currentFlowState) {
        if (currentFlowState == PermissionFlowState.LocationGranted || currentFlowState == PermissionFlowState.LocationDenied) {
            permissionLauncher()
        }
    }
    // Keyed on the owner, so a new owner removes the old observer before adding one. The old
    // lifecycle then stops writing into flowState.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            // Only ACCESS_FINE_LOCATION counts, and only on a resume. A permission revoked later
            // never moves the state back.
            if (event == Lifecycle.Event.ON_RESUME && granted) flowState.value = PermissionFlowState.LocationGranted
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val alertAnswer by notificationsVm.alertState.collectAsState()
    LaunchedEffect(alertAnswer) {
        // Any non-null answer completes the flow, whether it was granted or refused.
        if (alertAnswer != null) isFlowCompleted.value = true
    }
    // Keyed on the value, so it runs again only when the flag flips. Onboarding is marked done
    // before navigating home.
    LaunchedEffect(isFlowCompleted.value) {
        if (isFlowCompleted.value) {
            manager.setOnboardingCompleted(true)
            onHome()
        }
    }
}
