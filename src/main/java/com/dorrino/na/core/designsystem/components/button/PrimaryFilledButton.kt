/*
 * Wraps Material 3's Button with fixed brand styling: the caller gives the label, click handler
 * and modifier, and the wrapper sets the container to the primary colour and the content to white.
 * The label uses the shared button typography and takes its colour from the button's content
 * colour.
 */
package com.dorrino.na.core.designsystem.components.button

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** A filled button in the brand colour, for the main action of a screen or sheet. */
@Composable
fun PrimaryFilledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.white,
            ),
    ) {
        Text(text = text, style = AppTypography.button)
    }
}
