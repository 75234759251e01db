package com.dorrino.na.core.domain.entity.content.pageget

/**
 * Where a story is filed: its section, subsection, topic and subtopic.
 */
data class Classification(
    val section: String?,
    val subsection: String?,
    val topic: String?,
    val subtopic: String?,
)
