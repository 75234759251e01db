package com.dorrino.na.core.ui.viewmodel.video

/**
 * What the vertical video screen shows over its players: sound off, captions on, whether the
 * controls are shown (the menu's show/hide controls), the menu sheet's height (a fraction of the
 * screen), the playback speed and the suggest choice.
 */
data class VideoUiState(
    val isMuted: Boolean = false,
    val captionsEnabled: Boolean = false,
    val showControls: Boolean = true,
    val sheetHeight: Float = 0.5f,
    val playbackSpeed: Float = 1f,
    val suggestState: SuggestState = SuggestState.None,
)
