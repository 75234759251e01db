package com.dorrino.na.core.domain.logger

/**
 * The app's log. [d] and [debug] are debug messages, [warn] and [error] problems.
 */
interface Logger {
    /** Logs a debug [message]. */
    fun d(message: String)

    /** Logs a debug [message] under [tag]. */
    fun d(tag: String, message: String)

    /** Logs a debug [message]. */
    fun debug(message: String)

    /** Logs a warning [message]. */
    fun warn(message: String)

    /** Logs an error [message]. */
    fun error(message: String)
}
