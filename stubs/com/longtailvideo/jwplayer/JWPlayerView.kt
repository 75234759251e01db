// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have. The player view: it keeps its listeners, caption track, fullscreen
// handler and pause state; it plays nothing, so no event is ever sent to the listeners.
package com.longtailvideo.jwplayer

import android.content.Context
import android.widget.FrameLayout
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The JW Player view.
 */
class JWPlayerView(context: Context) : FrameLayout(context) {
    private val listeners = CopyOnWriteArrayList<Any>()
    private var fullscreenHandler: FullscreenHandler? = null

    /** The items loaded; null before any is. */
    var playlist: List<PlaylistItem>? = null

    // The caption track shown (0 is none), and whether playback and the ad are held paused.
    private var captions = 0
    private var paused = false

    fun setCurrentCaptions(index: Int) {
        captions = index
    }

    fun pause() {
        paused = true
    }

    fun pauseAd() {
        paused = true
    }

    /** Asks the fullscreen handler to enter or leave fullscreen. */
    fun setFullscreen(fullscreen: Boolean, allowRotation: Boolean) {
        if (fullscreen) fullscreenHandler?.onFullscreenRequested() else fullscreenHandler?.onFullscreenExitRequested()
    }

    fun setFullscreenHandler(handler: FullscreenHandler) {
        fullscreenHandler = handler
    }

    fun addOnFirstFrameListener(listener: VideoPlayerEvents.OnFirstFrameListener) = listeners.add(listener)
    fun addOnPlayListener(listener: VideoPlayerEvents.OnPlayListener) = listeners.add(listener)
    fun addOnPauseListener(listener: VideoPlayerEvents.OnPauseListener) = listeners.add(listener)
    fun addOnErrorListener(listener: VideoPlayerEvents.OnErrorListener) = listeners.add(listener)
    fun addOnTimeListener(listener: VideoPlayerEvents.OnTimeListener) = listeners.add(listener)
    fun addOnFullscreenListener(listener: VideoPlayerEvents.OnFullscreenListener) = listeners.add(listener)
    fun addOnMuteListener(listener: VideoPlayerEvents.OnMuteListener) = listeners.add(listener)
    fun addOnSeekedListener(listener: VideoPlayerEvents.OnSeekedListener) = listeners.add(listener)
    fun addOnCompleteListener(listener: VideoPlayerEvents.OnCompleteListener) = listeners.add(listener)
    fun addOnControlBarVisibilityListener(listener: VideoPlayerEvents.OnControlBarVisibilityListener) = listeners.add(listener)
    fun addOnAdBreakStartListener(listener: AdvertisingEvents.OnAdBreakStartListener) = listeners.add(listener)
    fun addOnAdBreakEndListener(listener: AdvertisingEvents.OnAdBreakEndListener) = listeners.add(listener)
    fun addOnAdCompleteListener(listener: AdvertisingEvents.OnAdCompleteListener) = listeners.add(listener)
    fun addOnAdSkippedListener(listener: AdvertisingEvents.OnAdSkippedListener) = listeners.add(listener)
    fun addOnAdErrorListener(listener: AdvertisingEvents.OnAdErrorListener) = listeners.add(listener)
    fun addOnAdPauseListener(listener: AdvertisingEvents.OnAdPauseListener) = listeners.add(listener)
    fun addOnAdPlayListener(listener: AdvertisingEvents.OnAdPlayListener) = listeners.add(listener)
}
