// Stand-in for com.amplitude.android.engagement.AmplitudeEngagement of Amplitude's Guides and
// Surveys SDK (com.amplitude:amplitude-engagement-android), which the build cannot have. With no
// Amplitude project behind it there are no guides or surveys to show, so it only logs the calls.
package com.amplitude.android.engagement

import android.content.Context
import android.util.Log

/**
 * Shows Amplitude guides and surveys for the project of [apiKey]. The stand-in shows none.
 */
class AmplitudeEngagement(
    context: Context,
    private val apiKey: String,
) {
    private val appContext = context.applicationContext

    /** Tells the SDK the app was opened, the trigger of app-open guides and surveys. */
    fun appOpen() {
        Log.d(TAG, "appOpen for ${appContext.packageName}, project key ${apiKey.ifEmpty { "(none)" }}")
    }

    private companion object {
        const val TAG = "AmplitudeEngagement"
    }
}
