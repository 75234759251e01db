package com.dorrino.na.core.designsystem.util

/**
 * Turns a thumbnail URL from the feed into one the image loader can fetch: surrounding blanks are
 * dropped and a scheme-relative URL ("//cdn.example/a.jpg") gets "https:". Any other URL is kept.
 *
 * @param url The thumbnail URL as the feed gives it.
 * @return The URL to load.
 */
fun buildThumbnailUrl(url: String): String {
    val trimmed = url.trim()
    return if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
}
