package com.dorrino.na.core.ui.components.analytics

/**
 * What analytics events and shares tell of a story: its [title], its [assetId] and its
 * [contentType].
 */
data class ContentProps(
    @JvmField val title: String,
    val assetId: String,
    val contentType: String,
)
