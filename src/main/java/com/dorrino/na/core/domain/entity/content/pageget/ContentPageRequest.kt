package com.dorrino.na.core.domain.entity.content.pageget

/**
 * Asks for one page (by [contentFriendlyName] or [sstsPath]) of site [appId]; [page] counts the
 * module pages from 1.
 */
data class ContentPageRequest(
    val appId: Int,
    val userSessionID: String,
    val vtContentSchemaID: String = "pageData",
    val contentFriendlyName: String,
    val sstsPath: String,
    val isDevPreview: String,
    val isGoogleAmp: String,
    val isBodyComponentSerialized: String,
    val deviceId: String = "",
    val page: Int,
)
