package com.dorrino.na.core.designsystem.components.topics

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A full-width row with a label at the start and a switch at the end.
 *
 * @param label Text of the row.
 * @param checked Whether the switch is on.
 * @param onCheckedChange Called with the new value when the switch is tapped.
 */
@Composable
fun ToggleRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.medium, vertical = AppSpacing.rowVerticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) keeps the switch at the end however long the label is.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary,
            style = AppTypography.rowTitle,
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}
