package com.dorrino.na.core.ui.components.article.video

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * The article's lead video [videoId] ([title]) in the header: the player of [articleVideoViewModel]
 * at the header's height with [ArticleVideoOverlay] over it. A tap on the video shows or hides the
 * controls; the full-screen button goes to [toggleFullscreen] when there is one, else to
 * [onFullScreenClick]. The caller passes no casting callback, so no cast button shows.
 */
@OptIn(UnstableApi::class)
@Composable
fun ArticleHeaderVideoContainer(
    articleVideoViewModel: ArticleVideoViewModel,
    modifier: Modifier?,
    videoId: String,
    title: String,
    toggleFullscreen: ((Boolean) -> Unit)?,
    onFullScreenClick: (Boolean) -> Unit,
) {
    val exoPlayer = remember(videoId) { articleVideoViewModel.player(videoId) }
    Box(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .height(AppSpacing.headerImageHeight)
            .background(AppColors.videoPlaceholder, RectangleShape)
            .semantics { contentDescription = title }
            .clickable { articleVideoViewModel.toggleControls() },
    ) {
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    useController = false
                    player = exoPlayer
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { playerView -> playerView.player = exoPlayer },
        )
        ArticleVideoOverlay(
            articleVideoViewModel = articleVideoViewModel,
            onFullScreenToggle = { fullScreen ->
                articleVideoViewModel.setFullScreen(fullScreen)
                toggleFullscreen?.invoke(fullScreen) ?: onFullScreenClick(fullScreen)
            },
            onCastClick = { },
            showTimeLabel = true,
            showCastButton = false,
        )
    }
}
