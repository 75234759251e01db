package com.dorrino.na.core.ui.components.article

/**
 * How an inline player shows itself: whether its view is on screen, whether playback waits for the
 * user to confirm it, and whether the view grows to wrap its content's height or fits the width
 * available.
 */
data class PlayerState(
    val shouldDisplayPlayerView: Boolean,
    val shouldConfirmVideoPlayback: Boolean,
    val shouldIncreaseHeightToWrapHeight: Boolean,
    val shouldWidthToFitAvailable: Boolean,
)
