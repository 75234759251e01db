package com.dorrino.na.core.domain.entity.video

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
