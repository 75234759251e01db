package com.dorrino.na.core.ui.components.livestream

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import kotlin.jvm.internal.Ref

/**
 * Plays a livestream's player while its screen is resumed, unless a TV plays the stream
 * ([isChromecastConnected]), and hands the player to [playerState]; on pause it keeps the position
 * and pauses. [showVideoPlayer] says whether the player was shown here.
 */
class LivestreamLifecycleObserver(
    private val showVideoPlayer: Ref.BooleanRef,
    private val isChromecastConnected: MutableState<Boolean?>,
    private val analyticsViewModel: AnalyticsViewModel,
    private val livestreamViewModel: LivestreamViewModel,
    private val playerState: MutableState<ExoPlayer?>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (isChromecastConnected.value != true) {
                showVideoPlayer.element = true
                livestreamViewModel.setActive(true)
                playerState.value = livestreamViewModel.player
            }
            Lifecycle.Event.ON_PAUSE -> if (showVideoPlayer.element) {
                livestreamViewModel.updateVideoPosition(analyticsViewModel, store = true)
                livestreamViewModel.setActive(false)
            }
            else -> Unit
        }
    }
}

/**
 * What a livestream screen leaves behind: [lifecycleObserver] leaves [lifecycleOwner], the position
 * is kept if the player was shown there, and the player goes on (paused) for the screen below,
 * out of full screen.
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
class LivestreamDisposeEffect(
    private val showVideoPlayer: Ref.BooleanRef,
    isChromecastConnected: MutableState<Boolean?>,
    private val analyticsViewModel: AnalyticsViewModel,
    private val livestreamViewModel: LivestreamViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleObserver,
    private val playerState: MutableState<ExoPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        if (showVideoPlayer.element) livestreamViewModel.updateVideoPosition(analyticsViewModel, store = true)
        livestreamViewModel.onFullscreenChanged(false)
        playerState.value = null
    }
}
