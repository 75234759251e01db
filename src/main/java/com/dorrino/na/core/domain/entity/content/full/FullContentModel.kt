package com.dorrino.na.core.domain.entity.content.full

import com.dorrino.na.core.domain.entity.content.pageget.Classification

/**
 * One article: its [metadata], where it is filed, and its body paragraphs.
 */
data class FullContentModel(
    val metadata: Metadata?,
    val classification: Classification?,
    val body: List<String>,
)
