package com.dorrino.na.core.networking.model.content.pageget

import com.squareup.moshi.JsonClass

/**
 * Network Request
 */
@JsonClass(generateAdapter = true)
data class BuildPageRequest constructor(
    val deviceId: String,
    val siteId: String = "287",
    val type: String,
    val name: String,
    val userId: String = ""
)
