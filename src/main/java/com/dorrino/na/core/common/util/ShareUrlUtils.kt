package com.dorrino.na.core.common.util

import android.content.Context
import android.content.Intent

/** Builds the intents that share a story or video link with other apps, and starts shares. */
object ShareUrlUtils {
    /** A plain-text share of [url], with [title] as its subject. */
    fun createShareIntent(title: String, url: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, url)
        }

    /** Shares [url] under [title] through the app the user picks; [onShared] hears of it. */
    @JvmStatic
    fun shareUrl(context: Context, title: String?, url: String?, onShared: () -> Unit) =
        startShare(context, title, url, onShared)

    /** Shares the story [url] under [title] through the app the user picks; [callback] hears of it. */
    @JvmStatic
    fun share(context: Context, title: String?, url: String?, callback: () -> Unit) =
        startShare(context, title, url, callback)

    // Opens the system's chooser over the share of [url], then tells [onShared].
    private fun startShare(context: Context, title: String?, url: String?, onShared: () -> Unit) {
        val chooser = Intent.createChooser(createShareIntent(title.orEmpty(), url.orEmpty()), title)
        context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        onShared()
    }
}
