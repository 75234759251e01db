package com.dorrino.na.core.analytics.api

/** Product analytics events sent by the app's screens. */
interface ProductAnalytics {
    /** The user chose to sign in. */
    fun trackSignInClick()

    /** The user chose to create an account. */
    fun trackSignUpClick()

    /** Sends an event named eventType with its properties. */
    fun trackEvent(eventType: String, eventProperties: Map<String, Any?>)
}
