package com.dorrino.na.core.ui.components.carousel

import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.common.util.constants.ContentType

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including metadata,
 * which is compared by its own equals. The defaulted logoImage, verifiedIcon and source sit
 * mid-list, so callers that omit them must name later arguments.
 */
data class CarouselCardModel (
    val id: String?,
    val contentSiteId: String?,
    val thumbUrl: String?,
    val relativeTime: String?,
    val description: String?,
    val location: String,
    val logoImage: Int = R.drawable.img_logo,
    val verifiedIcon: Int = R.drawable.ic_verified,
    val source: String = "9NEWS",
    val aspectRatio: AspectRatio?,
    val contentType: ContentType?,
    val credit: String,
    val title: String,
    val imageUrls: List<String>,
    val videoUrl: String,
    val captionsVttUrl: String,
    val type: ContentType?,
    val desktopUrl: String?,
    val primaryImageUrl: String?,
    val subsection: String?,
    val categories: List<String>?,
    val length: Int?,
    val section: String?,
    val topic: String?,
    val subtopic: String?,
    val subtype: String?,
    val adDurationInSeconds: Int?,
    val classificationFriendlyName: String?,
    val hasAds: Boolean?,
    val useExternalCaptions: Boolean?,
    val videoUrls: List<String>?,
    val genre: String?,
    val language: String?,
    val rating: String?,
    val metadata: Any? = null,
    val network: String?,
    val renditions: List<String>?
)
