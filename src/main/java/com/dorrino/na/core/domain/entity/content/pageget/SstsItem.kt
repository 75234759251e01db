package com.dorrino.na.core.domain.entity.content.pageget

/**
 * One section/subsection/topic/subtopic path, by the friendly names of its parts; the more
 * specific parts are null when the path stops early.
 */
data class SstsItem(
    val sectionFriendlyName: String?,
    val subsectionFriendlyName: String?,
    val topicFriendlyName: String?,
    val subtopicFriendlyName: String?,
)
