package com.dorrino.na.core.common.util

import android.content.Intent

/** Builds the intents that share a story or video link with other apps. */
object ShareUrlUtils {
    /** A plain-text share of [url], with [title] as its subject. */
    fun createShareIntent(title: String, url: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
        }
}
