package com.dorrino.na.core.common.state

/**
 * What the cast receiver is playing, as VizbeeWrapper last heard it. The defaults stand for no
 * session.
 */
data class CastPlayerState(
    val isPlaying: Boolean = false,
    val isConnected: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val artworkUrl: String? = null,
    val isLiveBroadcast: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val playerState: Int? = null,
    val networkId: String? = null,
    val deviceName: String? = null,
)
