package com.dorrino.na.core.domain.entity.content.list

import com.dorrino.na.core.domain.entity.content.pageget.Content

/**
 * One page of a content list: [contents], list page [page] of [totalPages], [total] stories in
 * all.
 */
data class ContentListResponse(
    val contents: List<Content>,
    val page: Int,
    val totalPages: Int,
    val total: Int,
)
