package com.dorrino.na.core.designsystem.components.topics

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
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
        if (alertsEnabled) {
            // This runs during composition, so the callback fires again on every recomposition
            // while alerts are enabled. It is never called with false.
            onEnabledChangedCallback(true)
        }

        ToggleRow(
            label = stringResource(id = R.string.weather_alerts),
            checked = alertsEnabled,
            onCheckedChange = onToggle,
        )
    }
}
