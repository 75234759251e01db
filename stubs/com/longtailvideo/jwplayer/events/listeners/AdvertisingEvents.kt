// Stand-in for the JW Player Android SDK 3.x (com.longtailvideo.jwplayer), which the build cannot
// have. Listener interfaces of the player, one method each.
package com.longtailvideo.jwplayer.events.listeners

import com.longtailvideo.jwplayer.events.*

/** Listeners for the player's ad events. */
interface AdvertisingEvents {
    /** Told of AdClickEvent. */
    fun interface OnAdClickListener {
        fun onAdClick(adClickEvent: AdClickEvent)
    }

    /** Told of AdCompleteEvent. */
    fun interface OnAdCompleteListener {
        fun onAdComplete(adCompleteEvent: AdCompleteEvent)
    }

    /** Told of AdSkippedEvent. */
    fun interface OnAdSkippedListener {
        fun onAdSkipped(adSkippedEvent: AdSkippedEvent)
    }

    /** Told of AdErrorEvent. */
    fun interface OnAdErrorListener {
        fun onAdError(adErrorEvent: AdErrorEvent)
    }

    /** Told of AdImpressionEvent. */
    fun interface OnAdImpressionListener {
        fun onAdImpression(adImpressionEvent: AdImpressionEvent)
    }

    /** Told of AdTimeEvent. */
    fun interface OnAdTimeListener {
        fun onAdTime(adTimeEvent: AdTimeEvent)
    }

    /** Told of AdPauseEvent. */
    fun interface OnAdPauseListener {
        fun onAdPause(adPauseEvent: AdPauseEvent)
    }

    /** Told of AdPlayEvent. */
    fun interface OnAdPlayListener {
        fun onAdPlay(adPlayEvent: AdPlayEvent)
    }

    /** Told of AdScheduleEvent. */
    fun interface OnAdScheduleListener {
        fun onAdSchedule(adScheduleEvent: AdScheduleEvent)
    }

    /** Told of BeforePlayEvent. */
    fun interface OnBeforePlayListener {
        fun onBeforePlay(beforePlayEvent: BeforePlayEvent)
    }

    /** Told of BeforeCompleteEvent. */
    fun interface OnBeforeCompleteListener {
        fun onBeforeComplete(beforeCompleteEvent: BeforeCompleteEvent)
    }

    /** Told of AdBreakStartEvent. */
    fun interface OnAdBreakStartListener {
        fun onAdBreakStart(adBreakStartEvent: AdBreakStartEvent)
    }

    /** Told of AdBreakEndEvent. */
    fun interface OnAdBreakEndListener {
        fun onAdBreakEnd(adBreakEndEvent: AdBreakEndEvent)
    }
}
