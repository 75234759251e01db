/*
 * Renders a loaded article as one LazyColumn of three items: the header with its lead video, the
 * body built by renderArticleBody, and the caller's recirculation slot. Only UiState.Success draws
 * the list; Loading draws a centered spinner, and any other state draws nothing here. The header's
 * player and the full-screen route are linked through VideoSharedViewModel: the playhead and the
 * video are written there before navigating, so the route can go on from where the header stopped.
 */
package com.dorrino.na.feature.article.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.slideshow.ImageSlideshowSharedViewModel
import com.dorrino.na.core.ui.viewmodel.video.FullScreenVideo
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.feature.article.ui.components.ArticleHeaderSection
import com.dorrino.na.feature.article.ui.components.renderArticleBody
import kotlinx.coroutines.flow.StateFlow

/**
 * The article itself: a progress indicator while it loads, then one list of the header, the body
 * and the recommendations ([recirculation]). The error screens are the caller's.
 */
@Composable
internal fun FullViewContent(
    videoSharedViewModel: VideoSharedViewModel,
    imageSlideshowViewModel: ImageSlideshowSharedViewModel,
    viewModel: FullViewViewModel,
    articleVideoViewModel: ArticleVideoViewModel,
    uiState: UiState<FullContentModel>,
    articleId: String,
    headline: String?,
    listState: LazyListState,
    itemContent: @Composable (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onVideoPlay: (String, String) -> Unit,
    onNavigateToFullscreenImage: (String) -> Unit,
    onNavigateToFullscreenArticleHeaderVideo: () -> Unit,
    onNavigateToFullscreenVideo: () -> Unit,
    onNavigateToFullscreenGallery: () -> Unit,
    contentState: StateFlow<UiState<FullContentModel>>,
    onBackClick: () -> Unit,
    recirculation: @Composable () -> Unit,
) {
    // The safe cast yields null for every state other than Success.
    val content = (uiState as? UiState.Success<FullContentModel>)?.data
    if (content == null) {
        // A state that is neither Success nor Loading returns here with nothing drawn.
        if (uiState is UiState.Loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        return
    }
    // Requested only after the early return, so it is fetched only once the content exists.
    val analyticsViewModel = hiltViewModel<AnalyticsViewModel>()
    // Keyed on articleId: another article starts with no YouTube video playing, while
    // recompositions of the same article keep the value.
    val youTubePlayState = remember(articleId) { mutableStateOf<String?>(null) }
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        item {
            // In toggleFullscreen, the playhead is saved before the player is paused, and both the
            // playhead and the video are stored before navigating, so the route finds them on
            // arrival; the header's slot keeps its saved position apart from the body's.
            ArticleHeaderSection(
                articleVideoViewModel = articleVideoViewModel,
                assetModel = content.leadAsset,
                metadata = content.metadata,
                // The header's full-screen button: the video goes on full screen from where the
                // header's player is, which pauses and stays inline.
                toggleFullscreen = {
                    articleVideoViewModel.setFullScreen(false)
                    videoSharedViewModel.savePlayPosition(HEADER_VIDEO_SLOT, articleVideoViewModel.currentPosition.value)
                    videoSharedViewModel.setFullScreenVideo(
                        FullScreenVideo(articleVideoViewModel.videoUrl.orEmpty(), content.metadata?.title, HEADER_VIDEO_SLOT),
                    )
                    if (articleVideoViewModel.isPlaying()) articleVideoViewModel.togglePlayPause()
                    onNavigateToFullscreenArticleHeaderVideo()
                },
                onFullScreenClick = { articleVideoViewModel.startVideo() },
            )
        }
        item {
            // moreWatch becomes the body's links, moreContents the more-stories list,
            // relatedContents the related list and popular the secondary list. Navigation keeps
            // only the id, dropping type and video URL; onVideoPlay forwards the title and the
            // video's id, empty when null. Ads are always on here.
            renderArticleBody(
                sectionId = content.classification?.section,
                paragraphs = content.body,
                photos = content.photos,
                videos = content.videos,
                embeds = content.embeds,
                slideshows = content.slideshows,
                links = content.moreWatch,
                moreArticles = content.moreContents,
                embedSectionId = null,
                relatedArticles = content.relatedContents,
                secondarySectionId = null,
                secondaryArticles = content.popular,
                youTubePlayState = youTubePlayState,
                videoSharedViewModel = videoSharedViewModel,
                imageSlideshowSharedViewModel = imageSlideshowViewModel,
                onNavigateToArticle = { id, _, _ -> onLinkClick(id) },
                onVideoPlay = { title, video -> onVideoPlay(title, video.id.orEmpty()) },
                onNavigateToFullscreenImage = onNavigateToFullscreenImage,
                onNavigateToFullscreenVideo = onNavigateToFullscreenVideo,
                onNavigateToFullscreenSlideshow = onNavigateToFullscreenGallery,
                onOpenVizbeePlayerScreen = { },
                onSwipeRight = onBackClick,
                analyticsViewModel = analyticsViewModel,
                scrollState = listState,
                showAds = true,
                classification = content.classification,
            )
        }
        // The recommendations come last, below the whole body.
        item { recirculation() }
    }
}

/** The player slot of the header's video; the body's videos take slots 0, 1, ... */
private const val HEADER_VIDEO_SLOT = -1
