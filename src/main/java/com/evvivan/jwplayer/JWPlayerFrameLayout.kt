package com.evvivan.jwplayer

import android.content.Context
import android.widget.FrameLayout

/**
 * The JW Player view as React Native lays it out: [rnProps] are the props JavaScript set, and
 * [onAdBreak] is true while an ad break plays ([JWPlayerEventHandler] keeps it).
 */
class JWPlayerFrameLayout(context: Context) : FrameLayout(context) {
    var rnProps = RNProps()
    var onAdBreak = false

    /**
     * Whether captions are on, whether JavaScript has playback on, the video's [file] and the
     * [adTagUrl] of its preroll.
     */
    data class RNProps(
        private val ccOn: Boolean = false,
        private val playing: Boolean = true,
        val file: String? = null,
        val adTagUrl: String? = null,
    ) {
        fun isCCOn() = ccOn

        fun isPlaying() = playing
    }
}
