package com.dorrino.na.core.data.casting.vizbee.adapter

import com.dorrino.na.core.analytics.api.ProductAnalytics
import org.json.JSONObject
import tv.vizbee.api.analytics.VizbeeAnalyticsListener
import tv.vizbee.api.session.SessionStateListener

/**
 * Passes casting events (the SDK's analytics, session changes and the app's own failures) on to
 * [ProductAnalytics].
 */
class VizbeeAnalyticsHandler(
    private val productAnalytics: ProductAnalytics,
) : VizbeeAnalyticsListener, SessionStateListener {

    override fun onAnalyticsEvent(eventName: String, properties: JSONObject) {
        productAnalytics.trackEvent(
            eventName,
            properties.keys().asSequence().associateWith { properties.opt(it) },
        )
    }

    override fun onSessionStateChanged(newState: Int) {
        productAnalytics.trackEvent("vizbee_session_state", mapOf("state" to newState))
    }

    /** Tracks a failed casting step [name] with its [cause] and [message]. */
    fun trackFailure(name: String, cause: String?, message: String) {
        productAnalytics.trackEvent(
            "vizbee_failure",
            mapOf("name" to name, "cause" to cause, "message" to message),
        )
    }
}
