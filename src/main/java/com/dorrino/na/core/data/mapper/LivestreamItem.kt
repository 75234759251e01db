package com.dorrino.na.core.data.mapper

import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.video.VideoModel

/**
 * A livestream as its card shows it: the stream [url], its [title] and [description], and the
 * [channelName] that carries it.
 */
data class LivestreamItem(
    val id: String,
    val url: String,
    val title: String?,
    val description: String?,
    val channelName: String?,
    val contentSiteId: String?,
)

/** The livestream [content] of a live module. */
fun Content.toLivestreamItem(): LivestreamItem =
    LivestreamItem(
        id = id,
        url = videoUrl.orEmpty(),
        title = title,
        description = description,
        channelName = author,
        contentSiteId = contentSiteId,
    )

/** The stream as a video for the player: wide, playing once ready. */
fun LivestreamItem.bind(): VideoModel =
    VideoModel(
        id = id,
        url = url,
        title = title.orEmpty(),
        contentSiteId = contentSiteId.orEmpty(),
        aspectRatio = "16:9",
        description = description,
    )
