package com.dorrino.na.core.domain.entity.content.full

/**
 * Asks site [siteId] for the article [contentId] of [contentType].
 */
data class FullContentRequest(
    val contentId: String?,
    val contentType: String?,
    val siteId: String,
)
