package com.dorrino.na.core.analytics.impl

import timber.log.Timber

/** Stand-in for New Relic's event log: every event is written to the log and sent nowhere. */
object RelicLogger {
    fun logEvent(name: String, attributes: Map<String, Any?>) {
        Timber.d("New Relic event %s %s", name, attributes)
    }
}
