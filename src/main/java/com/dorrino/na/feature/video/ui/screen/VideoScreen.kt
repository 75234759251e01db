package com.dorrino.na.feature.video.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.components.verticalvideo.components.OptimizedVerticalVideoComponent
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel

/**
 * The video tab: the station's video feed ([ContentViewModel.videoFeed], loaded when the tab is
 * first shown) as a vertical swipe feed, one video a page; near its end the next page of the feed
 * is loaded.
 */
@Composable
fun VideoScreen(
    onBack: (() -> Unit)?,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    contentViewModel: ContentViewModel = hiltViewModel(),
) {
    val feed by contentViewModel.videoFeed.collectAsState()
    LaunchedEffect(Unit) {
        if (contentViewModel.videoFeed.value.isEmpty()) {
            contentViewModel.onAction(ContentUiAction.LoadVideoFeed)
        }
    }
    val videos = remember(feed) { feed.mapNotNull { it.toVideoModel() } }

    OptimizedVerticalVideoComponent(
        videos = videos,
        source = VIDEO_TAB_SOURCE,
        initialIndex = 0,
        seekPosition = null,
        onBack = onBack,
        onAction = { contentViewModel.onAction(ContentUiAction.LoadMoreVideoFeed) },
        onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
    )
}

// A feed item plays from its video URL; one without is left out.
private fun ContentUiModel.EpisodeItem.toVideoModel(): VideoModel? {
    val url = videoUrl ?: return null
    return VideoModel(
        id = id,
        url = url,
        title = title.orEmpty(),
        contentSiteId = contentSiteId.orEmpty(),
        aspectRatio = aspectRatio,
        description = description,
        credit = credit,
        updatedUtc = publishedAt,
        location = location,
    )
}

// The analytics source of videos played from the video tab.
private const val VIDEO_TAB_SOURCE = "video"
