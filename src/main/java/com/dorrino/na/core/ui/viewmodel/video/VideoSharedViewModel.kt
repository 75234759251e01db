package com.dorrino.na.core.ui.viewmodel.video

import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The video shared between a screen and the fullscreen video route: pause, mute and title
 * visibility, the title, the slot that last became ready, the latest position, the saved position
 * (ms) of each player slot, so a player built again resumes where the last one stopped, and the
 * video that the fullscreen route plays.
 */
@HiltViewModel
class VideoSharedViewModel @Inject constructor() : ViewModel() {
    private val _videoPlayPositions = MutableStateFlow<Map<Int, Long>>(emptyMap())
    private val _isPaused = MutableStateFlow(false)
    private val _isPlaying = MutableStateFlow(true)
    private val _isGesturesControlsShown = MutableStateFlow(false)
    private val _videoTitle = MutableStateFlow<String?>(null)
    // The latest position a player reported, and the slot whose player last became ready.
    private val _position = MutableStateFlow(0L)
    private val _slot = MutableStateFlow<Int?>(null)
    private val _fullScreenVideo = MutableStateFlow<FullScreenVideo?>(null)

    /** The saved position of each slot. */
    val videoPlayPositions: StateFlow<Map<Int, Long>> = _videoPlayPositions.asStateFlow()

    /** Whether the user paused the video. */
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()

    /** Whether the video is meant to play (the opposite of [isPaused]). */
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    /** Whether the video plays without sound. */
    val muted = MutableStateFlow(false)

    val isMuted: StateFlow<Boolean> = muted.asStateFlow()

    /** Whether the title shows over the video. */
    val isGesturesControlsShown: StateFlow<Boolean> = _isGesturesControlsShown.asStateFlow()

    val videoTitle: StateFlow<String?> = _videoTitle.asStateFlow()

    /** The video that the fullscreen route plays. */
    val fullScreenVideo: StateFlow<FullScreenVideo?> = _fullScreenVideo.asStateFlow()

    fun setFullScreenVideo(video: FullScreenVideo) {
        _fullScreenVideo.value = video
    }

    /** The saved position of [slot], 0 until one is saved. */
    fun currentPosition(slot: Int): Flow<Long> =
        _videoPlayPositions.map { it[slot] ?: 0L }.distinctUntilChanged()

    fun savePlayPosition(slot: Int, positionMs: Long) {
        _videoPlayPositions.update { it + (slot to positionMs) }
    }

    fun setTitle(title: String?) {
        _videoTitle.value = title
    }

    fun updatePosition(positionMs: Long) {
        _position.value = positionMs
    }

    fun setPosition(slot: Int) {
        _slot.value = slot
    }

    /** Pauses a playing [player] or plays a paused one. */
    fun toggle(player: ExoPlayer) {
        val paused = !_isPaused.value
        _isPaused.value = paused
        _isPlaying.value = !paused
        player.playWhenReady = !paused
    }

    fun micState(muted: Boolean) {
        this.muted.value = muted
    }

    fun setControls(shown: Boolean) {
        _isGesturesControlsShown.value = shown
    }
}

/** A video to play full screen: its address, its title and the player slot it goes on from. */
data class FullScreenVideo(val url: String, val title: String?, val slot: Int)
