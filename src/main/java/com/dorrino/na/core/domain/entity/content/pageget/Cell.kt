package com.dorrino.na.core.domain.entity.content.pageget

/**
 * One cell of a page [Section]: the modules shown in it.
 */
data class Cell(
    val modules: List<Module>,
)
