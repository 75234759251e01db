package com.dorrino.na.core.domain.entity.content.pageget

/**
 * Asks for the section/subsection/topic/subtopic path(s) of a [friendlyName] on site [appId].
 */
data class SstrPathByFriendlyNameRequest(
    val appId: String,
    val friendlyName: String,
)
