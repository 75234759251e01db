/*
 * Draws a small pill-shaped badge showing the localized live label in upper case, using the design
 * system's live badge colours, corner radius and typography.
 */
package com.dorrino.na.core.ui.components.livestream.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

@Composable
internal fun LiveIndicator() {
    // Background comes before padding, so the rounded fill covers the padded area and the text
    // sits tightGap in from the sides and xxSmall from the top and bottom. Kotlin's uppercase()
    // ignores the device locale.
    Text(
        text = stringResource(R.string.live).uppercase(),
        modifier =
            Modifier
                .background(
                    color = AppColors.liveBadgeBackground,
                    shape = RoundedCornerShape(AppSpacing.large),
                ).padding(
                    horizontal = AppSpacing.tightGap,
                    vertical = AppSpacing.xxSmall,
                ),
        color = AppColors.liveBadgeText,
        style = AppTypography.liveBadge,
    )
}
