/*
 * Draws the fixed-height top bar of the alert settings screen: a back chevron pinned to the left
 * edge and a fixed title, both tinted for a dark background. The back callback is the only input,
 * and it runs when the chevron is tapped.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.ColorOnDark

@Composable
fun AlertSettingsTopBar(onBackClick: () -> Unit) {
    // Box lets both children overlap and be placed with align. Padding covers the sides and top
    // only, and height comes after padding, so the content area is exactly topBarHeight tall.
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .padding(
                start = AppSpacing.topBarHorizontalPadding,
                top = AppSpacing.topBarTopPadding,
                end = AppSpacing.topBarHorizontalPadding,
                bottom = 0.dp
            )
            .height(AppSpacing.topBarHeight)
    ) {
        // Only the icon is clickable, so the touch target is just backIconSize wide. Its content
        // description comes from resources.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_left),
            contentDescription = stringResource(R.string.cd_back),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(AppSpacing.backIconSize)
                .clickable { onBackClick() },
            tint = ColorOnDark
        )
        // The title is centred on the whole Box, not on the space left beside the icon, so it sits
        // at the bar's horizontal middle.
        Text(
            text = "Severe weather alerts",
            modifier = Modifier.align(Alignment.Center),
            color = ColorOnDark,
            fontSize = AppFontSize.topBarTitleSize,
            lineHeight = AppFontSize.topBarTitleLineHeight,
            letterSpacing = AppFontSize.topBarTitleLetterSpacing,
            fontWeight = FontWeight.SemiBold
        )
    }
}
