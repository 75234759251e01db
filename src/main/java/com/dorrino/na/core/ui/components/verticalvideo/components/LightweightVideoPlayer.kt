package com.dorrino.na.core.ui.components.verticalvideo.components

import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.dorrino.na.core.ui.viewmodel.video.VideoViewModel

/**
 * The player of one page of the vertical feed: it takes page [index]'s player from [pool], loads
 * [url] (with the WebVTT captions at [captionsVttUrl], if any), plays it while its page is the
 * current one (when [autoPlay]) and pauses it otherwise. [onPlayerReady] gets the player once it
 * can play; [onError] gets true when playback fails and false when it recovers. Vertical videos
 * fill the screen; others fit inside it.
 */
@Composable
fun LightweightVideoPlayer(
    modifier: Modifier,
    url: String,
    autoPlay: Boolean,
    pagerState: PagerState,
    index: Int,
    pool: VideoPlayerPool,
    onError: (Boolean) -> Unit,
    onPlayerReady: (ExoPlayer) -> Unit,
    isVertical: Boolean,
    captionsVttUrl: String?,
    viewModel: VideoViewModel,
) {
    val currentOnError = rememberUpdatedState(onError)
    val currentOnPlayerReady = rememberUpdatedState(onPlayerReady)
    val player = remember(index, url) {
        pool.acquire(index).apply {
            setMediaItem(mediaItemOf(url, captionsVttUrl))
            // A new page starts with the feed's sound setting.
            volume = if (viewModel.uiState.value.isMuted) 0f else 1f
            prepare()
        }
    }

    val isCurrentPage = pagerState.currentPage == index
    LaunchedEffect(player, isCurrentPage, autoPlay) {
        player.playWhenReady = isCurrentPage && autoPlay
    }

    DisposableEffect(player) {
        var failed = false
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    if (failed) {
                        failed = false
                        currentOnError.value(false)
                    }
                    currentOnPlayerReady.value(player)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                failed = true
                pool.reportError(url, error)
                currentOnError.value(true)
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            pool.release(index)
        }
    }

    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                useController = false
                resizeMode = if (isVertical) {
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else {
                    AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
                this.player = player
            }
        },
        modifier = modifier,
        update = { view -> view.player = player },
    )
}

private fun mediaItemOf(url: String, captionsVttUrl: String?): MediaItem {
    val builder = MediaItem.Builder().setUri(url)
    if (!captionsVttUrl.isNullOrBlank()) {
        builder.setSubtitleConfigurations(
            listOf(
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(captionsVttUrl))
                    .setMimeType(MimeTypes.TEXT_VTT)
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .build(),
            ),
        )
    }
    return builder.build()
}
