package lambdas

import com.dorrino.na.core.analytics.api.ProductAnalytics

/**
 * A tap reported to product analytics ([analytics]), picked by [id]; 27: the weather alerts of the
 * onboarding's permission step turned on. Other ids report nothing.
 */
class AnalyticsClickLambda(
    private val analytics: ProductAnalytics,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            27 -> analytics.trackEvent("notifications_enabled", emptyMap())
        }
    }
}
