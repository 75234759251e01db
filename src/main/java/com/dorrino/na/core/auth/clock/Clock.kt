package com.dorrino.na.core.auth.clock

/**
 * The wall clock, in milliseconds since the epoch.
 */
fun interface Clock {
    fun currentTimeMillis(): Long
}
