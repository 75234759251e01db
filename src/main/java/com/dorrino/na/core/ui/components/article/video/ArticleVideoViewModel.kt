package com.dorrino.na.core.ui.components.article.video

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The article's lead video: which article it belongs to, whether it plays, and whether the player
 * is frozen (kept still while the user leaves the article). It holds the header's player, built
 * for the article route's video address, and what the header's overlay shows of it: loading,
 * play/pause, mute, captions, speed, position and length.
 */
@HiltViewModel
class ArticleVideoViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val playing = mutableStateOf(false)
    private var frozen = false

    /** The article route's video address. */
    val videoUrl: String? = savedStateHandle.get<String>("videoUrl")
    private val player = mutableStateOf<ExoPlayer?>(null)
    private var positionJob: Job? = null

    private val loading = mutableStateOf(false)
    private val readyOnce = mutableStateOf(false)
    private val muted = mutableStateOf(false)
    private val playWhenReady = mutableStateOf(false)
    private val captionsOn = mutableStateOf(true)
    private val controlsVisible = mutableStateOf(true)
    private val fullScreen = mutableStateOf(false)
    private val _playbackStatus = MutableStateFlow(Player.STATE_IDLE)
    private val _playbackSpeed = MutableStateFlow(1f)
    private val _captionText = MutableStateFlow<String?>(null)
    private val _isBuffering = MutableStateFlow(false)
    private val _currentPosition = MutableStateFlow(0L)
    private val _duration = MutableStateFlow(0L)

    /** The article whose video this is. */
    var contentId: String? = null
        private set

    /** The article's headline, shown over the player. */
    var headline: String? = null
        private set

    /** Whether the lead video plays in the header. */
    val isVideoPlaying: State<Boolean> get() = playing

    /** Whether the video is loading before its first frame. */
    val isLoading: State<Boolean> get() = loading

    /** Whether the player has been ready to play at least once. */
    val hasBeenReady: State<Boolean> get() = readyOnce

    val isMuted: State<Boolean> get() = muted

    /** The player's playback state (Player.STATE_*). */
    val playbackStatus: StateFlow<Int> = _playbackStatus.asStateFlow()

    val playbackSpeed: StateFlow<Float> = _playbackSpeed.asStateFlow()

    /** The captions on screen now, null when none. */
    val captionText: StateFlow<String?> = _captionText.asStateFlow()

    val isBuffering: StateFlow<Boolean> = _isBuffering.asStateFlow()

    /** The play position in ms. */
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    /** The video's length in ms, 0 while unknown. */
    val duration: StateFlow<Long> = _duration.asStateFlow()

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            _playbackStatus.value = playbackState
            _isBuffering.value = playbackState == Player.STATE_BUFFERING
            if (playbackState == Player.STATE_READY) readyOnce.value = true
            loading.value = playbackState == Player.STATE_BUFFERING && !readyOnce.value
            updatePosition()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            this@ArticleVideoViewModel.playWhenReady.value = playWhenReady
        }

        override fun onVolumeChanged(volume: Float) {
            muted.value = volume == 0f
        }

        override fun onCues(cueGroup: CueGroup) {
            _captionText.value = cueGroup.cues.mapNotNull { it.text }.joinToString("\n").ifEmpty { null }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            _playbackSpeed.value = playbackParameters.speed
        }
    }

    /** Whether the player is frozen, showing a placeholder instead of the video. */
    fun isFrozen(): Boolean = frozen

    fun isFullScreen(): Boolean = fullScreen.value

    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen.value = fullScreen
    }

    fun areCaptionsEnabled(): Boolean = captionsOn.value

    fun areControlsVisible(): Boolean = controlsVisible.value

    /** Whether the video plays, or plays once it has loaded. */
    fun isPlaying(): Boolean = playWhenReady.value

    /** The user taps the video: the overlay's controls show or hide. */
    fun toggleControls() {
        controlsVisible.value = !controlsVisible.value
    }

    fun toggleCaptions() {
        captionsOn.value = !captionsOn.value
    }

    fun toggleMute() {
        val exoPlayer = player.value ?: return
        exoPlayer.volume = if (muted.value) 1f else 0f
        muted.value = exoPlayer.volume == 0f
    }

    fun togglePlayPause() {
        val exoPlayer = player.value ?: return
        exoPlayer.playWhenReady = !exoPlayer.playWhenReady
        playWhenReady.value = exoPlayer.playWhenReady
    }

    /** The user taps the header's play button: the video plays in the header if there is one. */
    fun startVideo() {
        if (!videoUrl.isNullOrEmpty() && !frozen) playing.value = true
    }

    /**
     * The header's player for the lead video [videoId], built and started on the first call; later
     * calls get the same player.
     */
    fun player(videoId: String): ExoPlayer =
        player.value ?: ExoPlayer.Builder(context).build().also { exoPlayer ->
            exoPlayer.addListener(listener)
            exoPlayer.setMediaItem(
                MediaItem.Builder().setMediaId(videoId).setUri(videoUrl.orEmpty()).build()
            )
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            playWhenReady.value = true
            player.value = exoPlayer
            positionJob = viewModelScope.launch {
                while (isActive) {
                    updatePosition()
                    delay(POSITION_INTERVAL_MS)
                }
            }
        }

    /** The user leaves the article: the video stops and the player freezes. */
    fun onBack() {
        playing.value = false
        frozen = true
        player.value?.pause()
    }

    /** A new article opens: its video starts stopped and unfrozen. */
    fun setContentId(contentId: String?) {
        if (contentId != this.contentId) {
            playing.value = false
            releasePlayer()
        }
        frozen = false
        this.contentId = contentId
    }

    fun setHeadline(headline: String?) {
        this.headline = headline
    }

    override fun onCleared() {
        releasePlayer()
    }

    private fun updatePosition() {
        val exoPlayer = player.value ?: return
        _currentPosition.value = exoPlayer.currentPosition.coerceAtLeast(0L)
        _duration.value = exoPlayer.duration.coerceAtLeast(0L)
    }

    private fun releasePlayer() {
        positionJob?.cancel()
        positionJob = null
        player.value?.let { exoPlayer ->
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
        player.value = null
        _currentPosition.value = 0L
        _duration.value = 0L
    }

    private companion object {
        const val POSITION_INTERVAL_MS = 500L
    }
}
