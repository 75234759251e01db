package com.dorrino.na.core.common.util.constants

/**
 * The kinds of story layout: an article, or a video with its player in the header.
 */
enum class ContentType {
    ARTICLE_TYPE,
    VIDEO_TYPE,
}

/** The [ContentType] of a layout name ("video" or anything else, an article). */
fun toContentType(layoutType: String?): ContentType =
    if (layoutType.equals("video", ignoreCase = true)) ContentType.VIDEO_TYPE else ContentType.ARTICLE_TYPE
