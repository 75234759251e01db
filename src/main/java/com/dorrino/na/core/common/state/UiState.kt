package com.dorrino.na.core.common.state

/**
 * What a screen shows: still loading, the loaded [Success.data], or an [Error] with its message.
 */
sealed class UiState<out T> {

    /** Nothing to show yet. */
    data object Loading : UiState<Nothing>()

    /** The loaded model. */
    data class Success<out T>(val data: T) : UiState<T>()

    /** Loading failed; [message] says why. */
    data class Error(val message: String) : UiState<Nothing>()
}
