package com.dorrino.na.feature.home.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavBackStackEntry
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * The icons at the end of the home header: the station's logo, an optional [content] slot and the
 * weather button, which calls [onWeatherClick]. [parentEntry] is the home destination the header
 * belongs to.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun HomeScreenHeaderIcons(
    stationIcon: Painter,
    stationIconDescription: String?,
    content: @Composable (Modifier) -> Unit,
    parentEntry: NavBackStackEntry?,
    onWeatherClick: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.smallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = stationIcon,
            contentDescription = stationIconDescription,
            modifier = Modifier
                .size(AppSpacing.IconButtonSize)
                .clip(CircleShape),
        )
        content(Modifier)
        IconButton(onClick = onWeatherClick) {
            Icon(
                painter = painterResource(id = R.drawable.ic_weather),
                contentDescription = "Weather",
                modifier = Modifier.size(AppSpacing.iconSize),
                tint = AppColors.iconPrimary,
            )
        }
    }
}

/**
 * The home header in one row, the "Top Stories" title beside the header icons; shown above the
 * tab bar.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun AnimatedHeaderContent(
    ownStationIcon: Painter,
    onLiveClick: (String, String, String) -> Unit,
    onWeatherClick: () -> Unit,
    parentEntry: NavBackStackEntry,
) {
    AnimatedContent(
        targetState = false,
        label = "home_header_content",
        content = homeTabHeaderContent(ownStationIcon, {}, parentEntry, onWeatherClick),
    )
}

/**
 * The home header with its icons in a row above the "Top Stories" title, for the header that
 * switches its content as the feed scrolls.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun AnimatedContentScope.HomeTabHeaderContent(
    ownStationIcon: Painter,
    onLiveClick: (String, String, String) -> Unit,
    parentEntry: NavBackStackEntry,
    onWeatherClick: () -> Unit,
) {
    homeTabHeaderContent(ownStationIcon, {}, parentEntry, onWeatherClick).invoke(this, true)
}
