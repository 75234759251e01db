package com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Plays the radar's frames: the frame shown ([frameIndex], the latest one at first) and whether
 * the loop runs ([isPlaying]); playing steps one frame each [FRAME_MILLIS], back to the first
 * after the last.
 */
@HiltViewModel
class ForecastPlayerViewModel @Inject constructor() : ViewModel() {
    private val _frames = MutableStateFlow<List<Any>>(emptyList())

    /** The frames to play, oldest first. */
    val frames: StateFlow<List<Any>> = _frames.asStateFlow()

    private val _frameIndex = MutableStateFlow(0)

    /** The index of the frame shown. */
    val frameIndex: StateFlow<Int> = _frameIndex.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)

    /** Whether the frames play. */
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private var playback: Job? = null

    /** Takes [frames] to play and shows the latest; the loop stops. */
    fun setFrames(frames: List<Any>) {
        pause()
        _frames.value = frames
        _frameIndex.value = frames.lastIndex.coerceAtLeast(0)
    }

    /** Plays or pauses. */
    fun togglePlay() {
        if (_isPlaying.value) pause() else play()
    }

    /** Plays the loop; fewer than two frames have nothing to play. */
    fun play() {
        if (_frames.value.size < 2 || _isPlaying.value) return
        _isPlaying.value = true
        playback = viewModelScope.launch {
            while (true) {
                delay(FRAME_MILLIS)
                step()
            }
        }
    }

    /** Holds the frame shown. */
    fun pause() {
        playback?.cancel()
        playback = null
        _isPlaying.value = false
    }

    /** Shows the next frame, the first after the last. */
    fun step() {
        val count = _frames.value.size
        if (count == 0) return
        _frameIndex.value = (_frameIndex.value + 1) % count
    }

    /** Pauses on frame [index], kept within the frames. */
    fun seekTo(index: Int) {
        pause()
        _frameIndex.value = index.coerceIn(0, _frames.value.lastIndex.coerceAtLeast(0))
    }

    companion object {
        /** How long each frame shows while playing. */
        const val FRAME_MILLIS = 500L
    }
}
