package com.dorrino.na.core.domain.entity.content.pageget

/**
 * One section of a page: its cells, top to bottom.
 */
data class Section(
    val cells: List<Cell>,
)
