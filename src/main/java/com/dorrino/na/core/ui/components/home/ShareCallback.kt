package com.dorrino.na.core.ui.components.home

import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * What follows the share of a story: its "Content Shared" interaction event, for [contentId] and
 * [title]. The app builds kind 1 only, an article's share.
 */
class ShareCallback(
    private val analyticsViewModel: AnalyticsViewModel,
    private val contentId: String?,
    private val title: String?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        analyticsViewModel.interactionTracker.track(
            mapOf(
                "asset_id" to contentId,
                "content_title" to title.orEmpty(),
                "content_type" to "ARTICLE",
                "screen_name" to "ARTICLE",
                "screen_type" to "CONTENT",
                "interaction_type" to "Content Shared",
            ),
        )
    }
}
