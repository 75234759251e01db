package com.dorrino.na.core.domain.entity.content.pageget

/**
 * One page of a site's page [friendlyName]: the modules of module page [pageNumber] of
 * [totalPages]. [module] is empty past the last page.
 */
data class Page(
    val id: String,
    val friendlyName: String,
    val title: String?,
    val pageNumber: Int,
    val totalPages: Int,
    val module: List<Module>?,
)
