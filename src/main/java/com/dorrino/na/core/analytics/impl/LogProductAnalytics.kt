package com.dorrino.na.core.analytics.impl

import com.dorrino.na.core.analytics.api.ProductAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/** Stand-in for the analytics service: every event is written to the log and sent nowhere. */
@Singleton
class LogProductAnalytics @Inject constructor() : ProductAnalytics {
    override fun trackSignInClick() {
        trackEvent("sign_in_click", emptyMap())
    }

    override fun trackSignUpClick() {
        trackEvent("sign_up_click", emptyMap())
    }

    override fun trackEvent(eventType: String, eventProperties: Map<String, Any?>) {
        Timber.d("Analytics event %s %s", eventType, eventProperties)
    }
}
