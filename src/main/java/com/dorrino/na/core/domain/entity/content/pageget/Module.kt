package com.dorrino.na.core.domain.entity.content.pageget

/**
 * One block of a page: its kind ([moduleName], e.g. "hero" or "carousel"), an optional [header],
 * how its list is laid out, and its stories.
 */
data class Module(
    val refid: String,
    val moduleName: String?,
    val header: String?,
    val contentListLayoutType: String?,
    val contentList: List<Content>?,
)
