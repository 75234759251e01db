package com.dorrino.na.core.domain.entity.content.pageget

/**
 * Asks the backend to build the page [name] of [type] for one device or user, e.g. the video page
 * made from the latest videos.
 */
data class BuildPageRequest(
    val deviceId: String,
    val siteId: String,
    val type: String,
    val name: String,
    val userId: String,
)
