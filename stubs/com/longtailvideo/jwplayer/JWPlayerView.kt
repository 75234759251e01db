// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have. The player view: it keeps its playlist, listeners, caption track, fullscreen handler and
// pause state; it plays nothing. The SDK's playback engine is not here: the host hands the
// player's events to [JWPlayerView.dispatch], which calls the listeners added for them.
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
    // Each listener with the listener interface it was added as.
    private val listeners = CopyOnWriteArrayList<Pair<Class<*>, Any>>()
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

    fun addOnFirstFrameListener(listener: VideoPlayerEvents.OnFirstFrameListener) = listen(listener)
    fun addOnPlayListener(listener: VideoPlayerEvents.OnPlayListener) = listen(listener)
    fun addOnPauseListener(listener: VideoPlayerEvents.OnPauseListener) = listen(listener)
    fun addOnErrorListener(listener: VideoPlayerEvents.OnErrorListener) = listen(listener)
    fun addOnTimeListener(listener: VideoPlayerEvents.OnTimeListener) = listen(listener)
    fun addOnFullscreenListener(listener: VideoPlayerEvents.OnFullscreenListener) = listen(listener)
    fun addOnMuteListener(listener: VideoPlayerEvents.OnMuteListener) = listen(listener)
    fun addOnSeekedListener(listener: VideoPlayerEvents.OnSeekedListener) = listen(listener)
    fun addOnCompleteListener(listener: VideoPlayerEvents.OnCompleteListener) = listen(listener)
    fun addOnControlBarVisibilityListener(listener: VideoPlayerEvents.OnControlBarVisibilityListener) = listen(listener)
    fun addOnAdBreakStartListener(listener: AdvertisingEvents.OnAdBreakStartListener) = listen(listener)
    fun addOnAdBreakEndListener(listener: AdvertisingEvents.OnAdBreakEndListener) = listen(listener)
    fun addOnAdCompleteListener(listener: AdvertisingEvents.OnAdCompleteListener) = listen(listener)
    fun addOnAdSkippedListener(listener: AdvertisingEvents.OnAdSkippedListener) = listen(listener)
    fun addOnAdErrorListener(listener: AdvertisingEvents.OnAdErrorListener) = listen(listener)
    fun addOnAdPauseListener(listener: AdvertisingEvents.OnAdPauseListener) = listen(listener)
    fun addOnAdPlayListener(listener: AdvertisingEvents.OnAdPlayListener) = listen(listener)

    private inline fun <reified T : Any> listen(listener: T) = listeners.add(T::class.java to listener)

    /** Calls each listener added for [event]'s kind with it, as the SDK does while it plays. */
    fun dispatch(event: Any) {
        for ((type, listener) in listeners) {
            val method = type.methods.single()
            if (method.parameterTypes.single() == event.javaClass) method.invoke(listener, event)
        }
    }
}
