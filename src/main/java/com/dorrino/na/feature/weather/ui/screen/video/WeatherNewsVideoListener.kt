package com.dorrino.na.feature.weather.ui.screen.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * Follows the weather news video's player: [isPlaying] while it plays, and [videoEnded] once it has
 * played to its end, which is sent as an interaction with the video [contentProps].
 */
class WeatherNewsVideoListener(
    private val analyticsViewModel: AnalyticsViewModel,
    private val contentProps: ContentProps,
    private val isPlaying: MutableState<Boolean?>,
    private val videoEnded: MutableState<Boolean?>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        this.isPlaying.value = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState != Player.STATE_ENDED) return
        videoEnded.value = true
        analyticsViewModel.interactionTracker.track(
            mapOf(
                "asset_id" to contentProps.assetId,
                "content_title" to contentProps.title,
                "content_type" to contentProps.contentType,
                "interaction_type" to "video_complete",
            ),
        )
    }
}

/** When the weather news video leaves, [listener] leaves its [player], which is released. */
class WeatherNewsVideoDisposeEffect(
    private val player: ExoPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        player.release()
    }
}
