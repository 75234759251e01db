package com.dorrino.na.core.ui.components.livestream

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dorrino.na.core.data.mapper.LivestreamItem
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One livestream card's player: [state] goes from Loading to Success once [preloadVideo] has the
 * stream (Error when it has no URL). The player starts muted, plays while [isActive], is
 * released by [reset] and made again from the last stream when playback is wanted.
 */
@HiltViewModel
class LivestreamViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
) : ViewModel() {
    val stateFlow = MutableStateFlow<LivestreamUiState>(LivestreamUiState.Loading)
    val state: StateFlow<LivestreamUiState> = stateFlow.asStateFlow()
    val isActive = MutableStateFlow(false)
    val isPlaying = MutableStateFlow(false)
    private val fullscreen = MutableStateFlow(false)
    val isFullscreen: StateFlow<Boolean> = fullscreen.asStateFlow()

    private val muted = mutableStateOf(true)
    private val captionsOn = mutableStateOf(false)
    private var livestream: LivestreamItem? = null
    private var video: VideoModel? = null
    private var startPositionMs = 0L

    /** The player of the stream, while one is prepared. */
    var player: ExoPlayer? = null
        private set

    /** Prepares [videoModel] of [livestream] from [initialPositionMs] and starts playing it. */
    fun preloadVideo(livestream: LivestreamItem, videoModel: VideoModel, initialPositionMs: Long?) {
        if (videoModel.url.isBlank()) {
            stateFlow.value = LivestreamUiState.Error("The livestream has no URL")
            return
        }
        this.livestream = livestream
        video = videoModel
        startPositionMs = initialPositionMs ?: 0L
        stateFlow.value = LivestreamUiState.Success(livestream)
        setActive(true)
    }

    /** Plays ([active]) or pauses the stream, preparing a player first when there is none. */
    fun setActive(active: Boolean) {
        isActive.value = active
        if (active) obtainPlayer()?.playWhenReady = true else player?.playWhenReady = false
    }

    /** Stores where the stream is when [store]; the position is kept by the stream's id. */
    @Suppress("UNUSED_PARAMETER")
    fun updateVideoPosition(analyticsViewModel: AnalyticsViewModel, store: Boolean) {
        val exo = player ?: return
        val id = livestream?.id ?: return
        startPositionMs = exo.currentPosition
        if (store) PlaybackPositionStore.put(id, startPositionMs)
    }

    /** Releases the player; the stream stays loaded and a new player starts where this one was. */
    fun reset() {
        player?.let { startPositionMs = it.currentPosition }
        player?.release()
        player = null
        isPlaying.value = false
    }

    fun isMuted(): Boolean = muted.value

    fun isCaptionsOn(): Boolean = captionsOn.value

    fun toggleMute() {
        muted.value = !muted.value
        player?.volume = if (muted.value) 0f else 1f
    }

    fun toggleClosedCaption() {
        captionsOn.value = !captionsOn.value
        player?.let { applyCaptions(it) }
    }

    fun onFullscreenChanged(isFullscreen: Boolean) {
        fullscreen.value = isFullscreen
    }

    /** The player of the last stream, made and prepared when missing; null before any stream. */
    fun obtainPlayer(): ExoPlayer? {
        player?.let { return it }
        val url = video?.url ?: return null
        return ExoPlayer.Builder(context).build().also { exo ->
            exo.setMediaItem(MediaItem.fromUri(url), startPositionMs)
            exo.volume = if (muted.value) 0f else 1f
            applyCaptions(exo)
            exo.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(playing: Boolean) {
                    isPlaying.value = playing
                }

                // A stream that fails stops; the card keeps showing it.
                override fun onPlayerError(error: PlaybackException) {
                    isPlaying.value = false
                }
            })
            exo.prepare()
            player = exo
        }
    }

    private fun applyCaptions(exo: ExoPlayer) {
        exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !captionsOn.value)
            .build()
    }

    override fun onCleared() {
        reset()
    }
}
