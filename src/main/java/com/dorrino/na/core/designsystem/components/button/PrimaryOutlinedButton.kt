/*
 * Wraps Material 3's OutlinedButton with a primary-coloured border and label; the caller gives the
 * label, click handler and modifier.
 */
package com.dorrino.na.core.designsystem.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** An outlined button in the brand colour, for a main action that should not dominate the screen. */
@Composable
fun PrimaryOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(AppSpacing.borderWidth, AppColors.primary),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.primary),
    ) {
        Text(text = text, style = AppTypography.button)
    }
}
