package com.dorrino.na.core.domain.entity.content.pageget

/**
 * One story of a module or list: an article ("text"), a "video" or a "promoitem". A video has its
 * [aspectRatio] ("16:9", "9:16").
 *
 * [suggestMore] and [suggestLess] are the user's suggestion for it, set on the device.
 */
data class Content(
    val id: String,
    val type: String?,
    val title: String?,
    val description: String?,
    val url: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    val datePublished: String?,
    val location: String?,
    val author: String?,
    val contentSiteId: String?,
    val classification: Classification?,
    val aspectRatio: String?,
    var suggestMore: Boolean = false,
    var suggestLess: Boolean = false,
)
