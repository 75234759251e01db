package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.livestream.components.LiveIndicator
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * A module's livestream as a large card: its image with a play button, the live badge while
 * [isLive], then its title and byline. Tapping it opens the stream full screen through
 * [onFullscreenClick] with the stream's id, video URL and title. The stream plays only there, not
 * in the card.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun LargeLiveCardModule(
    index: Int,
    onFullscreenClick: (String, String?, String?) -> Unit,
    module: Module,
    parentEntry: NavBackStackEntry,
    analyticsViewModel: AnalyticsViewModel,
    isLive: Boolean,
    isFeatured: Boolean,
) {
    val stream = module.contentList?.firstOrNull() ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onFullscreenClick(stream.id, stream.videoUrl, stream.title) }
                .padding(horizontal = AppSpacing.contentPadding),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.small),
        ) {
            Box {
                StoryImage(stream.imageUrl, WIDE_RATIO, Modifier.fillMaxWidth())
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(AppSpacing.playButtonSize)
                        .background(AppColors.playButtonBackground, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = "Play",
                        modifier = Modifier.size(AppSpacing.playIconSize),
                        tint = AppColors.playIconTint,
                    )
                }
                if (isLive) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(AppSpacing.small),
                    ) {
                        LiveIndicator()
                    }
                }
            }
            StoryTitle(stream, maxLines = 3)
            StoryByline(stream)
        }
    }
}
