package com.dorrino.na.core.designsystem.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The primary action button under the name the change-password sheet calls it by: the same
 * filled button as PrimaryButton, with its loading state.
 */
@Composable
fun ButtonComposable(
    text: String,
    modifier: Modifier,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    PrimaryButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        isLoading = isLoading,
        onClick = onClick,
    )
}
