package com.dorrino.na.core.domain.entity

/**
 * The outcome of a data call: [Success] with its data, or [Error] with what went wrong.
 */
sealed class Result<out T> {

    /** The call returned [data]. */
    data class Success<out T>(val data: T) : Result<T>()

    /** The call failed: [message], and the [cause] when there is one. */
    data class Error(val message: String, val cause: Throwable? = null) : Result<Nothing>()
}

/** The data of a [Result.Success]; a [Result.Error] throws its cause, or its message. */
fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw cause ?: IllegalStateException(message)
}
