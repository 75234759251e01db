package com.dorrino.na.feature.ugc.ui.screen.sharewithus.state

/**
 * What the share-with-us form holds: the story's [title], [description], who took it
 * ([photographer]), the sender's [email], the place typed or chosen ([location]) and the photos or
 * video picked ([media]).
 */
data class UGCFormData(
    val title: String = "",
    val description: String = "",
    val photographer: String = "",
    val email: String = "",
    val location: String = "",
    val media: List<MediaItem> = emptyList(),
) {
    fun hasVideo(): Boolean = media.any { it.isVideo }

    fun hasPhotos(): Boolean = media.any { !it.isVideo }
}

/** A photo or video ([isVideo]) picked for the form, at [uri]; [id] tells it apart in the list. */
data class MediaItem(
    val id: String,
    val uri: String,
    val isVideo: Boolean,
)
