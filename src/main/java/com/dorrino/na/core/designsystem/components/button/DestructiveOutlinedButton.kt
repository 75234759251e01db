/*
 * Draws an outlined button whose border and label both use the error colour. It has no enabled or
 * loading state, so every click goes straight to onClick.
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

/** An outlined button in the error colour, for an action that removes or cannot be undone. */
@Composable
fun DestructiveOutlinedButton(
    text: String,
    onClick: () -> Unit,
) {
    // The same error colour is used for the border stroke and the content colour, so the outline
    // and the text match.
    OutlinedButton(
        onClick = onClick,
        border = BorderStroke(AppSpacing.borderWidth, AppColors.errorText),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.errorText),
    ) {
        // The label uses the button typography that PrimaryButton also uses.
        Text(text = text, style = AppTypography.button)
    }
}
