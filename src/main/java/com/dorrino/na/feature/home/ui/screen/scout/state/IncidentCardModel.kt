package com.dorrino.na.feature.home.ui.screen.scout.state

/**
 * One incident of the Scout list as its card shows it: [title] is its category (it picks the
 * timeline icon), [headline] what happened, [meta] when and [secondaryMeta] how far away.
 * [level] 2 and above have [summary] and [title] shown with the latest update.
 */
data class IncidentCardModel(
    val id: String,
    val level: Int,
    val summary: String?,
    val title: String?,
    val isTagged: Boolean,
    val headline: String,
    val meta: String,
    val secondaryMeta: String?,
    val hasVideo: Boolean,
    val updateCount: Int,
    val latestUpdate: String?,
    val updatedAt: String?,
)
