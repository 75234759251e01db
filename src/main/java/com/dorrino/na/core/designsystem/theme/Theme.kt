package com.dorrino.na.core.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

// Material's roles filled from the app's tokens, so that components left at their defaults
// (Scaffold, Snackbar, TopAppBar, dividers, sheets) match the screens that set tokens directly.
private val AppColorScheme =
    lightColorScheme(
        primary = AppColors.primary,
        onPrimary = AppColors.white,
        secondary = AppColors.accent,
        onSecondary = AppColors.white,
        background = AppColors.background,
        onBackground = AppColors.textPrimary,
        surface = AppColors.surface,
        onSurface = AppColors.onSurface,
        surfaceVariant = AppColors.cardBackground,
        onSurfaceVariant = AppColors.textSecondary,
        outline = AppColors.border,
        outlineVariant = AppColors.divider,
        error = AppColors.errorText,
        onError = AppColors.white,
        inverseSurface = AppColors.alertBackground,
        inverseOnSurface = AppColors.textOnDark,
        inversePrimary = AppColors.navSelectedInverted,
        scrim = AppColors.scrim,
    )

private val AppMaterialTypography =
    Typography(
        headlineMedium = AppTypography.headline,
        titleLarge = AppTypography.title,
        titleMedium = AppTypography.rowTitle,
        bodyLarge = AppTypography.body,
        bodyMedium = AppTypography.bodyText,
        bodySmall = AppTypography.caption,
        labelLarge = AppTypography.actionLabel,
        labelMedium = AppTypography.label,
    )

/** The app's Material 3 theme: the light colour scheme and type scale built from the tokens. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = AppColorScheme,
        typography = AppMaterialTypography,
        content = content,
    )
}
