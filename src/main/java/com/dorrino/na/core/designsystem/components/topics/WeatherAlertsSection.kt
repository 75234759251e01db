/*
 * Shows either the permission prompt, while showPermissionCta is true, or a toggle bound to
 * alertsEnabled, never both; as a ColumnScope extension it can only be placed inside a Column.
 */
package com.dorrino.na.core.designsystem.components.topics

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R

@Composable
fun ColumnScope.WeatherAlertsSection(
    showPermissionCta: Boolean,
    onRequestPermission: () -> Unit,
    alertsEnabled: Boolean,
    onEnabledChangedCallback: (Boolean) -> Unit,
    onToggle: (Boolean) -> Unit,
) {
    if (showPermissionCta) {
        WeatherAlertsCTA(
            onRequestPermission = { onRequestPermission() },
        )
    } else {
        // Runs once per change of alertsEnabled, not on every recomposition, and tells both values.
        LaunchedEffect(alertsEnabled) {
            // The effect leaves composition while the prompt is shown, so returning to this branch
            // runs it again with the current value.
            onEnabledChangedCallback(alertsEnabled)
        }

        // The toggle never flips itself: it shows a new state only after the caller passes a new
        // alertsEnabled.
        ToggleRow(
            label = stringResource(id = R.string.weather_alerts),
            checked = alertsEnabled,
            onCheckedChange = onToggle,
        )
    }
}
