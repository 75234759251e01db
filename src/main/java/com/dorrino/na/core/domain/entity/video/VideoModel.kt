package com.dorrino.na.core.domain.entity.video

import com.dorrino.na.core.domain.entity.content.full.FullContentModel

/**
 * One video of a video feed: its [id], where it plays from ([url]), its [title] and the site that
 * published it ([contentSiteId]), the frame shape when known ([aspectRatio], e.g. "16:9" or
 * "9:16"), and what the overlay shows about it (description, credit, when and where).
 */
data class VideoModel(
    val id: String,
    val url: String,
    val title: String,
    val contentSiteId: String,
    val aspectRatio: String?,
    val description: String? = null,
    val credit: String? = null,
    val updatedUtc: String? = null,
    val location: String? = null,
    val captionsVttUrl: String? = null,
    val isVertical: Boolean = aspectRatio == "9:16",
    val autoPlay: Boolean = true,
) {
    /** Where the player goes back to when closed: the screen, story and module it was opened from. */
    var navigateBackToScreen: String? = null
    var navigateBackToContentId: String? = null
    var navigateBackToModuleName: String? = null
}

/** The video of an article that is one: its id, video, title, byline and time. */
fun FullContentModel.toVideoModel(): VideoModel =
    VideoModel(
        id = metadata?.id.orEmpty(),
        url = metadata?.videoUrl.orEmpty(),
        title = metadata?.title.orEmpty(),
        contentSiteId = "",
        aspectRatio = null,
        credit = metadata?.fullAuthorByline,
        updatedUtc = metadata?.dateUpdated,
    )
