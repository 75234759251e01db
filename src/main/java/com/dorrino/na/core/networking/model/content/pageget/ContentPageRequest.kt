package com.dorrino.na.core.networking.model.content.pageget

import com.squareup.moshi.JsonClass

/**
 * Network Request
 */
@JsonClass(generateAdapter = true)
data class ContentPageRequest(
    val siteId: Int = 287,
    val userId: String,
    val type: String = "pageData",
    val platform: String = "native-app",
    val url: String,
    val name: String,
    val dataType: String = "",
    val requestingSiteId: String = "",
    val contentId: String = "",
    val contentSiteId: String = "287",
    val deviceId: String = "",
    val pageNumber: String = "1"
 )
