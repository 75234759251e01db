/*
 * Wraps Material 3's OutlinedButton with the neutral border colour and the primary text colour for
 * its label.
 */
package com.dorrino.na.core.designsystem.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** An outlined button in the neutral colours, for a secondary action. */
@Composable
fun SecondaryOutlinedButton(
    text: String,
    onClick: () -> Unit,
) {
    // No modifier is taken or passed, so size and placement come only from the parent layout and
    // Material's default button sizing; the border width is the same token the primary outlined
    // button uses.
    OutlinedButton(
        onClick = onClick,
        border = BorderStroke(AppSpacing.borderWidth, AppColors.border),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textPrimary),
    ) {
        Text(text = text, style = AppTypography.button)
    }
}
