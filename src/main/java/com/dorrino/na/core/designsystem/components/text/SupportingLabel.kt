package com.dorrino.na.core.designsystem.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * Secondary line of text under a row title, e.g. why a setting is unavailable.
 *
 * @param text The text to show.
 */
@Composable
fun SupportingLabel(text: String) {
    Text(
        text = text,
        color = AppColors.textSecondary,
        style = AppTypography.subtitle,
    )
}
