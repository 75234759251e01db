package com.dorrino.na.core.ui.components.verticalvideo.components

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * The players of the vertical video feed, one for each page that is composed (the current page
 * and the one preloaded on either side): a page takes its player with [acquire] and gives it back
 * with [release]; [releaseAll] frees them all when the feed goes away. Playback errors are
 * reported to analytics.
 */
class VideoPlayerPool(
    private val context: Context,
    private val analyticsViewModel: AnalyticsViewModel,
) {
    private val players = mutableMapOf<Int, ExoPlayer>()

    /** The player of page [index], made on first use. */
    fun acquire(index: Int): ExoPlayer = players.getOrPut(index) { ExoPlayer.Builder(context).build() }

    fun release(index: Int) {
        players.remove(index)?.release()
    }

    fun releaseAll() {
        players.values.forEach { it.release() }
        players.clear()
    }

    /** Reports that [url] could not be played. */
    fun reportError(url: String, error: PlaybackException) {
        analyticsViewModel.trackError("Video playback failed ($url): ${error.errorCodeName}")
    }
}
