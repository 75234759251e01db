package com.dorrino.na.core.designsystem.components.video

/**
 * A video shown as a card in a carousel.
 *
 * @property title Title under the thumbnail; null shows no title.
 * @property publishedAt ISO-8601 instant with an offset, e.g. "2024-05-01T12:00:00Z".
 * @property thumbnailUrl Image URL of the thumbnail; null shows the bundled placeholder.
 */
data class CarouselVideo(
    val title: String?,
    val publishedAt: String?,
    val thumbnailUrl: String?,
)
