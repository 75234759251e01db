package com.dorrino.na.android.components

import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * An ad event handler that reports to [analyticsViewModel]: [kind] 4 an ad impression, 5 an ad that
 * was not ready; [flag] is kept for the callers that build it.
 */
class AnalyticsLambda(
    private val analyticsViewModel: AnalyticsViewModel,
    private val kind: Int,
    private val flag: Byte,
) : (String, Map<String, String?>) -> Unit {
    override fun invoke(slotName: String, params: Map<String, String?>) {
        val action = if (kind == 4) "ad_impression" else "ad_not_ready"
        analyticsViewModel.analytics(slotName, action)
    }
}
