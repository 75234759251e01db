package com.dorrino.na.core.common.state

/**
 * What the cast receiver is playing, as VizbeeWrapper last heard it. The defaults stand for no
 * session; [hasError] marks a session that failed.
 */
data class CastPlayerState(
    val isPlaying: Boolean = false,
    val isConnected: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val thumbnailUrl: String? = null,
    /** Whether the receiver plays a live broadcast, which cannot seek. */
    val isLive: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val playerState: Int? = null,
    /** The station of the video, whose logo stands in for a missing thumbnail. */
    val stationId: String? = null,
    val deviceName: String? = null,
    val hasError: Boolean = false,
)
