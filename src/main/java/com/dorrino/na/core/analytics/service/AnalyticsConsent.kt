package com.dorrino.na.core.analytics.service

import android.content.Context
import com.onetrust.otpublisherssdk.OTPublishersSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the user consents to analytics: OneTrust's consent for its performance category, as it
 * stands when this is made (one is made for each use).
 */
class AnalyticsConsent @Inject constructor(
    @ApplicationContext context: Context,
) {
    val consentState: StateFlow<Boolean> =
        MutableStateFlow(OTPublishersSDK(context).getConsentStatusForGroupId(PERFORMANCE_CATEGORY) == 1).asStateFlow()

    private companion object {
        /** OneTrust's category of performance (analytics) cookies. */
        const val PERFORMANCE_CATEGORY = "C0004"
    }
}
