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
    val artworkUrl: String? = null,
    val isLiveBroadcast: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val playerState: Int? = null,
    val networkId: String? = null,
    val deviceName: String? = null,
    val hasError: Boolean = false,
) {
    /** Whether the receiver plays a live broadcast, which cannot seek. */
    val isLive: Boolean get() = isLiveBroadcast

    val thumbnailUrl: String? get() = artworkUrl

    /** The station of the video, whose logo stands in for a missing thumbnail. */
    val stationId: String? get() = networkId

    val castDeviceName: String? get() = deviceName

    /** Whether the TV plays now, so that a cast press loads nothing over it. */
    val b: Boolean get() = isPlaying

    /** Whether a session with a TV is up, so the remote controls apply to it. */
    val isConnecting: Boolean get() = isConnected
}
