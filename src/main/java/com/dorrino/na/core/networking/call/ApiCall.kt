package com.dorrino.na.core.networking.call

/**
 * One prepared request; [execute] runs it on the calling thread.
 */
fun interface ApiCall<T> {
    fun execute(): ApiResponse<T>
}

/**
 * The answer to an [ApiCall]: the HTTP [code] and the parsed body, null unless the call
 * succeeded.
 */
class ApiResponse<T>(
    val code: Int,
    private val body: T?,
) {
    /** The parsed body, or null. */
    fun body(): T? = body
}
