/*
 * Bridges JW Player callbacks from one player view to React Native, sending selected player and ad
 * events to JS as named events through RCTEventEmitter, keyed by the host frame layout's id. At
 * construction the handler checks the first playlist item's ad schedule to decide whether playback
 * opens with an ad, and its last init block attaches it to the player. Two flags, isPlaying and
 * isOnInitialAd, decide whether JS gets onPlay: pause and complete clear isPlaying, and ad
 * completion, skip or error clear isOnInitialAd. Ad events also go to the AdLogger, and mute
 * changes request or abandon Android audio focus.
 */
package com.evvivan.jwplayer

import android.content.Context
import android.media.AudioManager
import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.events.AdBreakEndEvent
import com.longtailvideo.jwplayer.events.AdBreakStartEvent
import com.longtailvideo.jwplayer.events.AdClickEvent
import com.longtailvideo.jwplayer.events.AdCompleteEvent
import com.longtailvideo.jwplayer.events.AdErrorEvent
import com.longtailvideo.jwplayer.events.AdImpressionEvent
import com.longtailvideo.jwplayer.events.AdPauseEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.AdScheduleEvent
import com.longtailvideo.jwplayer.events.AdSkippedEvent
import com.longtailvideo.jwplayer.events.AdTimeEvent
import com.longtailvideo.jwplayer.events.AudioTrackChangedEvent
import com.longtailvideo.jwplayer.events.AudioTracksEvent
import com.longtailvideo.jwplayer.events.BeforeCompleteEvent
import com.longtailvideo.jwplayer.events.BeforePlayEvent
import com.longtailvideo.jwplayer.events.BufferEvent
import com.longtailvideo.jwplayer.events.CaptionsChangedEvent
import com.longtailvideo.jwplayer.events.CaptionsListEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent
import com.longtailvideo.jwplayer.events.ControlsEvent
import com.longtailvideo.jwplayer.events.DisplayClickEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.FirstFrameEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.IdleEvent
import com.longtailvideo.jwplayer.events.LevelsChangedEvent
import com.longtailvideo.jwplayer.events.LevelsEvent
import com.longtailvideo.jwplayer.events.MetaEvent
import com.longtailvideo.jwplayer.events.MuteEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.PlaylistCompleteEvent
import com.longtailvideo.jwplayer.events.PlaylistEvent
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.SeekEvent
import com.longtailvideo.jwplayer.events.SeekedEvent
import com.longtailvideo.jwplayer.events.SetupErrorEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.longtailvideo.jwplayer.events.VisualQualityEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.evvivan.adlogger.AdLogger

/**
 * The handler keeps no reference to itself outside the player's listener lists, and every JS event
 * it sends targets mView.id, so one handler serves exactly one frame layout and its player view.
 */
class JWPlayerEventHandler(
    private val mPlayerView: JWPlayerView,
    private val mReactContext: ReactContext,
    private val mView: JWPlayerFrameLayout,
    private val adLogger: AdLogger
) :
    VideoPlayerEvents.OnSetupErrorListener, VideoPlayerEvents.OnPlaylistListener, VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnBufferListener, VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnSeekListener, VideoPlayerEvents.OnTimeListener, VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnAudioTracksListener, VideoPlayerEvents.OnAudioTrackChangedListener, VideoPlayerEvents.OnCaptionsListListener, VideoPlayerEvents.OnMetaListener, VideoPlayerEvents.OnPlaylistCompleteListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnLevelsChangedListener, VideoPlayerEvents.OnLevelsListener, VideoPlayerEvents.OnCaptionsChangedListener, VideoPlayerEvents.OnControlsListener, VideoPlayerEvents.OnDisplayClickListener, VideoPlayerEvents.OnMuteListener, VideoPlayerEvents.OnSeekedListener, VideoPlayerEvents.OnVisualQualityListener, VideoPlayerEvents.OnFirstFrameListener, AdvertisingEvents.OnAdClickListener, AdvertisingEvents.OnAdCompleteListener, AdvertisingEvents.OnAdSkippedListener, AdvertisingEvents.OnAdErrorListener, AdvertisingEvents.OnAdImpressionListener, AdvertisingEvents.OnAdTimeListener, AdvertisingEvents.OnAdPauseListener, AdvertisingEvents.OnAdPlayListener, AdvertisingEvents.OnAdScheduleListener, AdvertisingEvents.OnBeforePlayListener, AdvertisingEvents.OnBeforeCompleteListener, AdvertisingEvents.OnAdBreakStartListener, AdvertisingEvents.OnAdBreakEndListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    // A getter rather than a stored value, so the JS module is looked up from the React context on
    // every emit instead of once at construction.
    private val emitter: RCTEventEmitter
        get() = mReactContext.getJSModule(RCTEventEmitter::class.java)

    // The safe cast yields null when the service is missing or of another type, and the mute
    // handler then skips the audio-focus call through its null-safe calls.
    private fun getAudioManager() =
        mReactContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    override fun onAudioTracks(audioTracksEvent: AudioTracksEvent) {
        Log.d("@JWPlayer", "onAudioTracks")
    }

    override fun onBeforeComplete(beforeCompleteEvent: BeforeCompleteEvent) {
        Log.d("@JWPlayer", "onBeforeComplete")
    }

    override fun onBeforePlay(beforePlayEvent: BeforePlayEvent) {
        Log.d("@JWPlayer", "onBeforePlay")
    }

    override fun onBuffer(bufferEvent: BufferEvent) {
        Log.d("@JWPlayer", "onBuffer")
    }

    override fun onCaptionsList(captionsListEvent: CaptionsListEvent) {
        Log.d("@JWPlayer", "onCaptionsList")
    }

    override fun onComplete(completeEvent: CompleteEvent) {
        // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0; a missing
        // playlist, an empty playlist or a null schedule all count as no ad, and a schedule of 2
        // entries counts as an ad.
        val hasVideoAd = mPlayerView.playlist?.getOrNull(0)?.adSchedule?.size ?: 0 > 0
        // Re-arming the flag here means that on a replay of a playlist that opens with an ad,
        // onPlay is held back again until the ad ends, errors or is skipped.
        if (hasVideoAd) isOnInitialAd = true
        emitter.receiveEvent(mView.id, "onComplete", null)
        // Playback has ended, so a replay's onPlay reaches JS again.
        isPlaying = false
    }

    override fun onFullscreen(fullscreen: FullscreenEvent) {
        Log.d("@JWPlayer", "onFullscreen")
        // The frame layout is asked to measure and lay out again after the player enters or leaves
        // fullscreen.
        mView.requestLayout()
    }

    override fun onIdle(idleEvent: IdleEvent) {
        Log.d("@JWPlayer", "onIdle")
    }

    override fun onMeta(metaEvent: MetaEvent) {
        Log.d("@JWPlayer", "onMeta")
    }

    override fun onPause(pauseEvent: PauseEvent) {
        Log.d("@JWPlayer", "onPause")
        emitter.receiveEvent(mView.id, "onPause", null)
        // Clearing the flag lets the next onPlay pass its isPlaying check and reach JS.
        isPlaying = false
    }

    // Set on every onPlay and cleared by onPause and onComplete, so consecutive play events with
    // no pause or completion in between send onPlay to JS only once.
    private var isPlaying: Boolean = false
    override fun onPlay(playEvent: PlayEvent) {
        // Both flags must be false to emit. Because isPlaying is set below even when the emit is
        // skipped, a play event during the opening ad leaves isPlaying true. A later play event
        // then reaches JS only if onPause or onComplete has cleared it in between.
        if (!isPlaying && !isOnInitialAd) {
            Log.d("@JWPlayer", "onPlay")
            emitter.receiveEvent(mView.id, "onPlay", null)
        }
        Log.d("@JWPlayer", "onFullScreen rnProps = " + mView.rnProps)
        // The captions track is chosen from the React props on every play event: index 1 when
        // rnProps reports captions on, otherwise 0.
        mPlayerView.setCurrentCaptions(if (mView.rnProps.isCCOn()) 1 else 0)
        isPlaying = true
    }

    override fun onPlaylistComplete(playlistCompleteEvent: PlaylistCompleteEvent) {
        Log.d("@JWPlayer", "onPlaylistComplete")
    }

    override fun onPlaylistItem(playlistItemEvent: PlaylistItemEvent) {
        Log.d("@JWPlayer", "onPlaylistItem")
    }

    override fun onPlaylist(playlistEvent: PlaylistEvent) {
        Log.d("@JWPlayer", "onPlaylist")
    }

    override fun onSeek(seekEvent: SeekEvent) {
        Log.d("@JWPlayer", "onSeek " + seekEvent.position + ", " + seekEvent.offset)
    }

    override fun onSetupError(setupErrorEvent: SetupErrorEvent) {
        Log.d("onSetupError: ", setupErrorEvent.message)
    }

    // Sends duration and position to JS as doubles, exactly as the time event reports them, under
    // the keys timeTotal and timeCurrent; this event is not gated by the ad or play flags.
    override fun onTime(timeEvent: TimeEvent) {
        val event: WritableMap = Arguments.createMap()
        event.putDouble("timeTotal", timeEvent.duration)
        event.putDouble("timeCurrent", timeEvent.position)
        emitter.receiveEvent(mView.id, "onTime", event)
    }

    private fun hasVideoAd(): Boolean {
        // Uses the same first-item ad-schedule test as onComplete and the init block.
        return mPlayerView.playlist?.getOrNull(0)?.adSchedule?.size ?: 0 > 0
    }

    // The one place that clears isOnInitialAd; onAdError, onAdComplete and onAdSkipped call it,
    // and once it runs, onPlay is again gated only by isPlaying.
    private fun onAdTerminate() {
        isOnInitialAd = false // mark ad terminated
    }

    // Reports the ad error to JS with its message and tag, records the same two values in an
    // AdLogger state scope, then ends the opening-ad state so content play events can reach JS.
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        val logEvent: WritableMap = Arguments.createMap()
        logEvent.putString("message", adErrorEvent.message)
        logEvent.putString("tag", adErrorEvent.tag)
        emitter.receiveEvent(mView.id, "onAdError", logEvent)

        adLogger.StateScope("event :: onAdError").also { event ->
            event.log("message", adErrorEvent.message)
            event.log("tag", adErrorEvent.tag)
        }

        onAdTerminate()
    }

    override fun onError(errorEvent: ErrorEvent) {
        Log.d("@JWPlayer", "onError : $errorEvent")
        Log.d("@JWPlayer", "onError : " + errorEvent.message)
        val event = Arguments.createMap()
        event.putString("message", errorEvent.message)
        // JS receives this as onPlayerError, not onError, with only the message string.
        emitter.receiveEvent(mView.id, "onPlayerError", event)
    }

    override fun onLevelsChanged(levelsChangedEvent: LevelsChangedEvent) {
        Log.d("@JWPlayer", "onLevelsChanged")
    }

    override fun onLevels(levelsEvent: LevelsEvent) {
        Log.d("@JWPlayer", "onLevels")
    }

    override fun onAudioTrackChanged(audioTrackChangedEvent: AudioTrackChangedEvent) {
        Log.d("@JWPlayer", "onAudioTrackChanged")
    }

    override fun onCaptionsChanged(captionsChangedEvent: CaptionsChangedEvent) {
        Log.d("@JWPlayer", "onCaptionsChanged")
    }

    override fun onAdClick(adClickEvent: AdClickEvent) {
        Log.d("@JWPlayer", "onAdClick")
    }

    // Sends the client, creative type and tag to JS. The client is converted with toString, while
    // the creative type and tag are passed as they are.
    override fun onAdComplete(adCompleteEvent: AdCompleteEvent) {
        val event = Arguments.createMap()
        event.putString("client", adCompleteEvent.client.toString())
        event.putString("creativeType", adCompleteEvent.creativeType)
        event.putString("tag", adCompleteEvent.tag)
        emitter.receiveEvent(mView.id, "onAdComplete", event)
        // re-layout the view once the ad has completed
        mView.requestLayout()

        adLogger.log("event :: onAdComplete")

        // Runs after the JS event and the log entry, so onAdComplete reaches JS before the
        // opening-ad state is cleared.
        onAdTerminate() // mark ad terminated
    }

    // Carries the same three fields as onAdComplete and, like it, ends the opening-ad state, so a
    // skipped ad releases onPlay just as a completed one does.
    override fun onAdSkipped(adSkippedEvent: AdSkippedEvent) {
        val event = Arguments.createMap()
        event.putString("client", adSkippedEvent.client.toString())
        event.putString("creativeType", adSkippedEvent.creativeType)
        event.putString("tag", adSkippedEvent.tag)
        emitter.receiveEvent(mView.id, "onAdSkipped", event)

        adLogger.log("event :: onAdSkipped")

        onAdTerminate() // skipping ad
    }

    override fun onAdImpression(adImpressionEvent: AdImpressionEvent) {
        Log.d("@JWPlayer", "onAdImpression")
    }

    override fun onAdTime(adTimeEvent: AdTimeEvent) {
        Log.d("@JWPlayer", "onAdTime")
    }

    // Forwards the creative type and tag to JS and writes a log entry; it does not touch
    // isPlaying, which tracks content playback only.
    override fun onAdPause(adPauseEvent: AdPauseEvent) {
        val event = Arguments.createMap()
        event.putString("creativeType", adPauseEvent.creativeType)
        event.putString("tag", adPauseEvent.tag)
        emitter.receiveEvent(mView.id, "onAdPause", event)

        adLogger.log("event :: onAdPause")
    }

    // Sends the same fields as onAdPause; an ad starting to play does not set isPlaying or clear
    // isOnInitialAd.
    override fun onAdPlay(adPlayEvent: AdPlayEvent) {
        val event = Arguments.createMap()
        event.putString("creativeType", adPlayEvent.creativeType)
        event.putString("tag", adPlayEvent.tag)
        emitter.receiveEvent(mView.id, "onAdPlay", event)

        adLogger.log("event :: onAdPlay")
    }

    override fun onAdBreakStart(adBreakStartEvent: AdBreakStartEvent) {
        Log.d("@JWPlayer", "onAdBreakStart")
        val event = Arguments.createMap()
        event.putString("client", adBreakStartEvent.client.toString())
        event.putString("adPosition", adBreakStartEvent.adPosition.toString())
        // JS receives the break start as onAdStarted, with the client and ad position both
        // converted with toString.
        emitter.receiveEvent(mView.id, "onAdStarted", event)
        // The frame layout's onAdBreak flag stays true from here until onAdBreakEnd resets it.
        mView.onAdBreak = true

        adLogger.log("event :: onAdBreakStart")
    }

    override fun onAdBreakEnd(adBreakEndEvent: AdBreakEndEvent) {
        Log.d("@JWPlayer", "onAdBreakEnd")
        // Only the frame layout's flag changes here; no event is sent to JS when a break ends.
        mView.onAdBreak = false

        adLogger.log("event :: onAdBreakEnd")
    }

    override fun onSeeked(seekedEvent: SeekedEvent) {
        Log.d("@JWPlayer", "onSeeked")
        // Only the completed seek reaches JS, with no payload.
        emitter.receiveEvent(mView.id, "onSeeked", null)
    }

    override fun onControls(controlsEvent: ControlsEvent) {
        Log.d("@JWPlayer", "onControls")
    }

    override fun onDisplayClick(displayClickEvent: DisplayClickEvent) {
        Log.d("@JWPlayer", "onDisplayClick")
    }

    override fun onVisualQuality(visualQuality: VisualQualityEvent) {
        Log.d("@JWPlayer", "onVisualQuality")
    }

    // Ties audio focus to the mute state: muting gives focus up and unmuting asks for it again.
    override fun onMute(muteEvent: MuteEvent) {
        Log.d("@JWPlayer", "onMute")

        if (muteEvent.mute) {
            // The same listener instance is passed to both calls, since AudioManager matches an
            // abandon request to an earlier focus request by its listener.
            getAudioManager()?.abandonAudioFocus(audioFocusListener)
        } else {
            // Asks for full, indefinite focus on the music stream; the returned result is not
            // checked.
            getAudioManager()?.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    // focus changes are ignored
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { _ ->
    }

    // Declared before the init block below, so that block's assignment runs after this default.
    private var isOnInitialAd = false
    init {
        // an ad schedule on the first playlist item means playback starts with an ad
        val hasVideoAd = mPlayerView.playlist?.getOrNull(0)?.adSchedule?.size ?: 0 > 0
        // A player whose first item has an ad schedule starts in the opening-ad state, and onPlay
        // stays silent until onAdTerminate runs.
        isOnInitialAd = hasVideoAd
    }
    // Applies the caption choice from rnProps as soon as the first frame renders.
    override fun onFirstFrame(firstFrameEvent: FirstFrameEvent) {
        Log.d("@JWPlayer", "onFirstFrame rnProps = " + mView.rnProps)
        mPlayerView.setCurrentCaptions(if (mView.rnProps.isCCOn()) 1 else 0)
        // If the React props ask for a paused player, both content and ad playback are paused
        // right after the first frame, so the view does not keep playing against the prop.
        if (!mView.rnProps.isPlaying()) {
            Log.d("@JWPlayer", "firstFrameEvent [paused] video")
            mPlayerView.pause()
            mPlayerView.pauseAd()
        }
    }

    override fun onAdSchedule(adScheduleEvent: AdScheduleEvent) {
        Log.d("@JWPlayer", "onAdSchedule")
    }

    override fun onControlBarVisibilityChanged(controlBarVisibilityEvent: ControlBarVisibilityEvent) {
        val event = Arguments.createMap()
        event.putBoolean("isVisible", controlBarVisibilityEvent.isVisible)
        // Passes the control bar's new visibility to JS as a single boolean.
        emitter.receiveEvent(mView.id, "onControlBarVisibilityChanged", event)
    }

    // This init block comes after every property declaration, so all fields are set before the
    // handler is handed to the player. It attaches the handler for seventeen event types; the
    // overrides not added here, such as onBuffer or onIdle, are not attached by this block.
    init {
        mPlayerView.addOnFirstFrameListener(this)
        mPlayerView.addOnPlayListener(this)
        mPlayerView.addOnPauseListener(this)
        mPlayerView.addOnErrorListener(this)
        mPlayerView.addOnTimeListener(this)
        mPlayerView.addOnFullscreenListener(this)
        mPlayerView.addOnMuteListener(this)
        mPlayerView.addOnSeekedListener(this)
        mPlayerView.addOnAdBreakStartListener(this)
        mPlayerView.addOnAdBreakEndListener(this)
        mPlayerView.addOnAdCompleteListener(this)
        mPlayerView.addOnAdSkippedListener(this)
        mPlayerView.addOnAdErrorListener(this)
        mPlayerView.addOnAdPauseListener(this)
        mPlayerView.addOnAdPlayListener(this)
        mPlayerView.addOnCompleteListener(this)
        mPlayerView.addOnControlBarVisibilityListener(this)
    }
}
