package com.dorrino.na.core.ui.viewmodel.content

/**
 * One-shot messages from ContentViewModel to its screen.
 */
sealed class UiEvent {
    /** Show [message] as an error. */
    data class ShowError(val message: String) : UiEvent()
}
