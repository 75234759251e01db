package com.dorrino.na.android

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/** Where the splash video is: not loaded yet, loaded, started, or over. */
enum class VideoState {
    IDLE,
    READY,
    PLAYING,
    ENDED,
}

/**
 * State of the onboarding splash: the splash video's player and whether the splash animations are
 * done. animationsCompleted turns true when the Lottie logo has loaded or the video has ended,
 * whichever comes first; a video that cannot be played counts as ended.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @ApplicationContext context: Context,
) : ViewModel() {
    /** The splash video's player, shown by SplashContent. */
    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    private val _videoState = MutableStateFlow(VideoState.IDLE)
    val videoState: StateFlow<VideoState> = _videoState.asStateFlow()

    private val _animationsCompleted = MutableStateFlow(false)
    val animationsCompleted: StateFlow<Boolean> = _animationsCompleted.asStateFlow()

    init {
        player.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY && _videoState.value == VideoState.IDLE) {
                        _videoState.value = VideoState.READY
                    } else if (playbackState == Player.STATE_ENDED) {
                        onVideoEnded()
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    Timber.w(error, "Splash video cannot be played")
                    onVideoEnded()
                }
            },
        )
    }

    /** Loads the video at uri; it stays on its first frame until play is called. */
    fun prepareVideo(uri: Uri) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    fun play() {
        _videoState.value = VideoState.PLAYING
        player.play()
    }

    /** Pauses the video while the screen is paused and resumes it if it was playing. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> player.pause()
            Lifecycle.Event.ON_RESUME -> if (_videoState.value == VideoState.PLAYING) player.play()
            else -> Unit
        }
    }

    fun onLottieLoaded() {
        _animationsCompleted.value = true
    }

    private fun onVideoEnded() {
        _videoState.value = VideoState.ENDED
        _animationsCompleted.value = true
    }

    override fun onCleared() {
        player.release()
    }
}
