package com.dorrino.na.feature.onboarding.ui.flows.permission.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel

/**
 * The permission step's page: whether the location permission is granted ([isLocationGranted]),
 * whether the user gets weather alerts ([isMainTopicChecked]), and what asks for the location
 * again ([onEnableLocation]).
 */
data class PermissionUiState(
    val isLocationGranted: Boolean,
    val isMainTopicChecked: Boolean,
    val onEnableLocation: () -> Unit,
)

/** The [PermissionUiState] of the location [flowState] and the user's notification topics. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun rememberPermissionUiState(
    grantAction: () -> Unit,
    permissionsVm: PermissionsViewModel,
    preferencesVm: PreferencesViewModel,
    flowState: PermissionFlowState,
): PermissionUiState {
    val preferences by preferencesVm.uiState.collectAsState()
    return remember(grantAction, preferences, flowState) {
        PermissionUiState(
            isLocationGranted = flowState == PermissionFlowState.LocationGranted,
            isMainTopicChecked = WEATHER_ALERTS in preferences.notificationTopicIds,
            onEnableLocation = grantAction,
        )
    }
}

/** The notification topic id of the weather alerts. */
const val WEATHER_ALERTS = "weather-alerts"
