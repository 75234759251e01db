package com.dorrino.na.android.components

import com.dorrino.na.core.analytics.api.ProductAnalytics

/**
 * The onboarding overlay's exits as one lambda object, built by the overlay slot. Kind 0, the only
 * kind, hands each result of the flow to callback: the FormType name from onAuthFlow, or the flag
 * from onFinishFlow. The flow tracks its own sign-in and sign-up clicks, so analytics is not read.
 */
class OnboardingFlowCallback(
    analytics: ProductAnalytics,
    private val callback: Function1<Any?, Any?>,
    kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(result)
    }
}
