/*
 * Holds the data one carousel card shows, built from a page's Content entity and turned into a
 * VideoModel when the card is played. Content flows into toCarouselCardModel, which fills only
 * what a content list carries and leaves the rest null or empty. toVideoModel then reads the
 * card's fields back out, so an empty string set by the mapper comes through as empty or null in
 * the video.
 */
package com.dorrino.na.core.ui.components.carousel

import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.common.util.constants.ContentType
import com.dorrino.na.core.common.util.constants.toContentType
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.video.VideoModel

/**
 * The logo, the verified icon and the source label have defaults, so callers can omit them. Text
 * fields that are not nullable use an empty string where no value exists, and toVideoModel relies
 * on this when it maps an empty captionsVttUrl to null. When the mapper builds a card, contentType
 * and type hold the same converted value, while subtype keeps the raw type string.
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
) {
    /** The card's image: the primary image, else the thumbnail. */
    val imageUrl: String? get() = primaryImageUrl ?: thumbUrl

    /** The id of the story the card opens. */
    val contentId: String? get() = id
}

/** [content] as a carousel card; what a content list does not carry stays empty. */
fun toCarouselCardModel(content: Content): CarouselCardModel {
    // A missing classification makes section, subsection, topic and subtopic all null.
    val classification = content.classification
    // thumbUrl and primaryImageUrl both take content.imageUrl, so imageUrl resolves to that one
    // value. listOfNotNull turns a null URL into an empty list and a present URL into a one-item
    // list. captionsVttUrl is always empty here, so every card built by this mapper yields a video
    // with null captions.
    return CarouselCardModel(
        id = content.id,
        contentSiteId = content.contentSiteId,
        thumbUrl = content.imageUrl,
        relativeTime = content.datePublished,
        description = content.description,
        location = content.location.orEmpty(),
        aspectRatio = null,
        contentType = toContentType(content.type),
        credit = content.author.orEmpty(),
        title = content.title.orEmpty(),
        imageUrls = listOfNotNull(content.imageUrl),
        videoUrl = content.videoUrl.orEmpty(),
        captionsVttUrl = "",
        type = toContentType(content.type),
        desktopUrl = content.url,
        primaryImageUrl = content.imageUrl,
        subsection = classification?.subsection,
        categories = null,
        length = null,
        section = classification?.section,
        topic = classification?.topic,
        subtopic = classification?.subtopic,
        subtype = content.type,
        adDurationInSeconds = null,
        classificationFriendlyName = null,
        hasAds = null,
        useExternalCaptions = null,
        videoUrls = listOfNotNull(content.videoUrl),
        genre = null,
        language = null,
        rating = null,
        network = null,
        renditions = null,
    )
}

/** The card as a video to play or cast. */
fun CarouselCardModel.toVideoModel(): VideoModel =
    VideoModel(
        id = id.orEmpty(),
        url = videoUrl,
        title = title,
        contentSiteId = contentSiteId.orEmpty(),
        aspectRatio = null,
        description = description,
        credit = credit,
        updatedUtc = relativeTime,
        location = location,
        captionsVttUrl = captionsVttUrl.ifEmpty { null },
    )
