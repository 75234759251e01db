/*
 * Lays out one alert-settings row whose switch reflects only the value passed in, leaving the
 * stored on/off state to the caller.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * One place's alert switch: its [title] and [subtitle] at the start, the switch ([checked],
 * [onCheckedChange] with the new value) at the end.
 */
@Composable
fun AlertLocationToggleCard(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the switch leaves, so long texts wrap
        // instead of pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = AppColors.textPrimary, style = AppTypography.rowTitle)
            Text(text = subtitle, color = AppColors.labelText, style = AppTypography.bodyText)
        }
        // The switch keeps no value of its own. A tap only calls onCheckedChange, and the switch
        // moves once the caller passes the new checked value.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
