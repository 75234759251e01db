/*
 * Draws the onboarding permission page as a heading and two switches. The switches show what the
 * caller's PermissionUiState says and report taps back: the location one to
 * state.onEnableLocation, the alerts one by editing the topic ids in the preferences view model.
 * No state is kept here, so a switch only moves when the caller's state changes.
 */
package com.dorrino.na.feature.onboarding.ui.flows.permission.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.designsystem.components.custom.SubtitleToggle
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.PermissionUiState
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.WEATHER_ALERTS
import kotlinx.coroutines.CoroutineScope

/**
 * The permission step's page: its heading, then the location (turning it on asks again,
 * [PermissionUiState.onEnableLocation], until it is granted) and the weather alerts (kept through
 * [viewModel]; turning them on is reported, [onNotificationsEnabled]) as switches.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PermissionStepLayout(
    state: PermissionUiState,
    coroutineScope: CoroutineScope,
    flowState: MutableState<PermissionFlowState>,
    isFlowCompleted: MutableState<Boolean>,
    enableNotifications: Boolean,
    viewModel: PreferencesViewModel,
    onLocationEnabled: () -> Unit,
    onNotificationsEnabled: () -> Unit,
) {
    // Fills the screen with the design system's content padding.
    Column(modifier = Modifier.fillMaxSize().padding(AppSpacing.contentPadding)) {
        Text(text = stringResource(R.string.stay_connected), style = AppTypography.screenTitle)
        // Once location is granted the switch is on and disabled, so it cannot be turned off here;
        // before that, every tap calls onEnableLocation and ignores the new value.
        SubtitleToggle(
            title = stringResource(R.string.location_text),
            subtitle = stringResource(R.string.location_access_helps),
            checked = state.isLocationGranted,
            onCheckedChange = { state.onEnableLocation() },
            enabled = !state.isLocationGranted,
        )
        // The topic ids are read at tap time, so the change builds on the latest preferences;
        // turning on adds WEATHER_ALERTS and reports it, turning off only removes it. The switch's
        // checked value comes from state, not from viewModel.
        SubtitleToggle(
            title = stringResource(R.string.weather_alerts),
            subtitle = stringResource(R.string.receive_subtitle),
            checked = state.isMainTopicChecked,
            onCheckedChange = { checked ->
                val ids = viewModel.uiState.value.notificationTopicIds
                viewModel.setNotificationTopics(if (checked) ids + WEATHER_ALERTS else ids - WEATHER_ALERTS)
                if (checked) onNotificationsEnabled()
            },
            enabled = true,
        )
    }
}
