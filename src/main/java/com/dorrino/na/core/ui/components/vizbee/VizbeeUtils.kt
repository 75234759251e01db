package com.dorrino.na.core.ui.components.vizbee

import android.content.Context
import androidx.media3.common.Player
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import tv.vizbee.api.VizbeeContext

/** Hands videos to the connected cast session. */
object VizbeeUtils {
    /**
     * Sends [video] to the TV of the connected cast session, from [player]'s position when a local
     * player was showing it (that player is then paused). Nothing happens without a connection.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadVideo(
        context: Context,
        video: VideoModel,
        button: Any?,
        player: Player?,
        analyticsViewModel: AnalyticsViewModel?,
    ) {
        val sessionManager = VizbeeContext.getInstance().sessionManager ?: return
        if (!sessionManager.isConnected) return
        val position = player?.currentPosition ?: 0L
        player?.pause()
        sessionManager.currentSession?.videoClient?.load(video.id, video.title, video.url, position)
    }
}
