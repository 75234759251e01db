// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have. Listener interfaces of the player, one method each.
package com.longtailvideo.jwplayer.events.listeners

import com.longtailvideo.jwplayer.events.*

/** Listeners for the player's playback events. */
interface VideoPlayerEvents {
    /** Told of SetupErrorEvent. */
    fun interface OnSetupErrorListener {
        fun onSetupError(setupErrorEvent: SetupErrorEvent)
    }

    /** Told of PlaylistEvent. */
    fun interface OnPlaylistListener {
        fun onPlaylist(playlistEvent: PlaylistEvent)
    }

    /** Told of PlaylistItemEvent. */
    fun interface OnPlaylistItemListener {
        fun onPlaylistItem(playlistItemEvent: PlaylistItemEvent)
    }

    /** Told of PlayEvent. */
    fun interface OnPlayListener {
        fun onPlay(playEvent: PlayEvent)
    }

    /** Told of PauseEvent. */
    fun interface OnPauseListener {
        fun onPause(pauseEvent: PauseEvent)
    }

    /** Told of BufferEvent. */
    fun interface OnBufferListener {
        fun onBuffer(bufferEvent: BufferEvent)
    }

    /** Told of IdleEvent. */
    fun interface OnIdleListener {
        fun onIdle(idleEvent: IdleEvent)
    }

    /** Told of ErrorEvent. */
    fun interface OnErrorListener {
        fun onError(errorEvent: ErrorEvent)
    }

    /** Told of SeekEvent. */
    fun interface OnSeekListener {
        fun onSeek(seekEvent: SeekEvent)
    }

    /** Told of TimeEvent. */
    fun interface OnTimeListener {
        fun onTime(timeEvent: TimeEvent)
    }

    /** Told of FullscreenEvent. */
    fun interface OnFullscreenListener {
        fun onFullscreen(fullscreenEvent: FullscreenEvent)
    }

    /** Told of AudioTracksEvent. */
    fun interface OnAudioTracksListener {
        fun onAudioTracks(audioTracksEvent: AudioTracksEvent)
    }

    /** Told of AudioTrackChangedEvent. */
    fun interface OnAudioTrackChangedListener {
        fun onAudioTrackChanged(audioTrackChangedEvent: AudioTrackChangedEvent)
    }

    /** Told of CaptionsListEvent. */
    fun interface OnCaptionsListListener {
        fun onCaptionsList(captionsListEvent: CaptionsListEvent)
    }

    /** Told of MetaEvent. */
    fun interface OnMetaListener {
        fun onMeta(metaEvent: MetaEvent)
    }

    /** Told of PlaylistCompleteEvent. */
    fun interface OnPlaylistCompleteListener {
        fun onPlaylistComplete(playlistCompleteEvent: PlaylistCompleteEvent)
    }

    /** Told of CompleteEvent. */
    fun interface OnCompleteListener {
        fun onComplete(completeEvent: CompleteEvent)
    }

    /** Told of LevelsChangedEvent. */
    fun interface OnLevelsChangedListener {
        fun onLevelsChanged(levelsChangedEvent: LevelsChangedEvent)
    }

    /** Told of LevelsEvent. */
    fun interface OnLevelsListener {
        fun onLevels(levelsEvent: LevelsEvent)
    }

    /** Told of CaptionsChangedEvent. */
    fun interface OnCaptionsChangedListener {
        fun onCaptionsChanged(captionsChangedEvent: CaptionsChangedEvent)
    }

    /** Told of ControlsEvent. */
    fun interface OnControlsListener {
        fun onControls(controlsEvent: ControlsEvent)
    }

    /** Told of DisplayClickEvent. */
    fun interface OnDisplayClickListener {
        fun onDisplayClick(displayClickEvent: DisplayClickEvent)
    }

    /** Told of MuteEvent. */
    fun interface OnMuteListener {
        fun onMute(muteEvent: MuteEvent)
    }

    /** Told of SeekedEvent. */
    fun interface OnSeekedListener {
        fun onSeeked(seekedEvent: SeekedEvent)
    }

    /** Told of VisualQualityEvent. */
    fun interface OnVisualQualityListener {
        fun onVisualQuality(visualQualityEvent: VisualQualityEvent)
    }

    /** Told of FirstFrameEvent. */
    fun interface OnFirstFrameListener {
        fun onFirstFrame(firstFrameEvent: FirstFrameEvent)
    }

    /** Told of ControlBarVisibilityEvent. */
    fun interface OnControlBarVisibilityListener {
        fun onControlBarVisibilityChanged(controlBarVisibilityEvent: ControlBarVisibilityEvent)
    }
}
