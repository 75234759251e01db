package com.dorrino.na.core.designsystem.components.modules.weather

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * A plain grey card that holds the place of weather content while it loads; [modifier] gives its
 * size.
 */
@Composable
fun WeatherSkeletonPlaceholder(modifier: Modifier) {
    Box(
        modifier = modifier.background(AppColors.cardBackground, RoundedCornerShape(AppSpacing.cardCornerRadius)),
    )
}
