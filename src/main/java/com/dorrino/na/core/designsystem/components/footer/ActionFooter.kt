/*
 * Stacks a full-width primary button over a full-width text button, padded at the sides and bottom
 * by footerSpacing. Only the secondary button gets an enabled flag; the primary one is given just
 * its label, size and onPrimaryClick.
 */
package com.dorrino.na.core.designsystem.components.footer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.components.button.PrimaryButton
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A screen's footer of two actions: the primary button, and under it a text button for the
 * secondary action, which responds only while isSecondaryEnabled is true.
 */
@Composable
fun ActionFooter(
    primaryLabel: String,
    secondaryLabel: String,
    isSecondaryEnabled: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.footerSpacing)
            .padding(bottom = AppSpacing.footerSpacing),
    ) {
        PrimaryButton(
            text = primaryLabel,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppSpacing.primaryButtonHeight),
            onClick = onPrimaryClick,
        )
        // buttonGap is the same gap CTABottomSheet puts between its two buttons.
        Spacer(modifier = Modifier.height(AppSpacing.buttonGap))
        // When isSecondaryEnabled is false the TextButton ignores clicks and Material draws the
        // label in its default disabled colour instead of actionText.
        TextButton(
            onClick = onSecondaryClick,
            enabled = isSecondaryEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .height(AppSpacing.textButtonHeight),
            colors = ButtonDefaults.textButtonColors(contentColor = AppColors.actionText),
        ) {
            // The label takes its colour from the button's content colours, so only the style is
            // set here.
            Text(text = secondaryLabel, style = AppTypography.button)
        }
    }
}
