package com.dorrino.na.core.domain.entity.content.list

/**
 * Asks site [appId] for up to [count] stories of the types in [videoType] (comma separated, e.g.
 * "text,video") filed under [sstsPath] (e.g. "news/local" or a single friendly name).
 */
data class ContentListRequest(
    val appId: String,
    val count: Int,
    val videoType: String,
    val sstsPath: String,
)
