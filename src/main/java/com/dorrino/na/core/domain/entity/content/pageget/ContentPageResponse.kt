package com.dorrino.na.core.domain.entity.content.pageget

/**
 * A loaded [page], and the topic paths ([sstsPathResponse]) whose videos go with it.
 */
data class ContentPageResponse(
    val page: Page?,
    val sstsPathResponse: List<SstsItem?>?,
)
