package com.dorrino.na.core.data.mapper

import android.content.Context
import android.net.Uri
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

/**
 * The livestream [Content] as a stream whose server puts in ads for this viewer: its URL names the
 * app ([context]'s package), the device (a TV when [onTv], else a phone), the [publicIp] and, only
 * with [analyticsConsent], the [advertisingId]. A stream with no title is called [defaultTitle].
 */
@Suppress("LongParameterList")
fun Content.toLivestreamItem(
    context: Context,
    advertisingId: String?,
    analyticsConsent: Boolean,
    onTv: Boolean,
    publicIp: String?,
    defaultTitle: String,
): LivestreamItem {
    val url = Uri.parse(videoUrl.orEmpty()).buildUpon()
        .appendQueryParameter("app", context.packageName)
        .appendQueryParameter("device", if (onTv) "ctv" else "mobile")
        .apply { publicIp?.let { appendQueryParameter("ip", it) } }
        .apply { if (analyticsConsent && advertisingId != null) appendQueryParameter("ifa", advertisingId) }
        .build()
    return toLivestreamItem().copy(url = url.toString(), title = title ?: defaultTitle)
}

/** The stream as a video to cast, as the player plays it ([bind]). */
fun LivestreamItem.toLivestreamVideoModel(): VideoModel = bind()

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
