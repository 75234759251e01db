package com.dorrino.na.core.domain.entity.content.full

/**
 * What describes an article: its id, title, lead image, byline, dates, categories (its section path),
 * layout ("article" or "video"), its video when it is one, and where it lives on the web.
 */
data class Metadata(
    val title: String?,
    val primaryImageUrl: String?,
    val fullAuthorByline: String?,
    val datePublished: String?,
    val dateUpdated: String?,
    val categories: List<String>?,
    val layoutType: String?,
    val url: MetadataUrl?,
    val id: String? = null,
    val videoUrl: String? = null,
)

/**
 * An article's web addresses.
 */
data class MetadataUrl(
    val mobileUrl: String?,
)
