/*
 * Two composables that draw article media outside Compose's own drawing. renderEmbed loads a
 * social post's page into a WebView of fixed height. FullScreenImageDialog shows one image over
 * the whole screen, fitted on black.
 */
package com.dorrino.na.core.ui.components.article

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage

/**
 * A social post embedded in a web view: the page [baseUrl] + [embedId].
 */
@Composable
fun renderEmbed(embedId: String, baseUrl: String) {
    // The WebView loads its address only when the factory first builds it, and no update block is
    // given, so a recomposition with another embedId or baseUrl keeps the page already loaded.
    AndroidView(
        factory = { context -> WebView(context).apply { loadUrl(baseUrl + embedId) } },
        modifier = Modifier.fillMaxWidth().height(400.dp),
    )
}

/**
 * The image at [url] over the whole screen; [onDismiss] closes it.
 */
@Composable
fun FullScreenImageDialog(onDismiss: () -> Unit, url: String) {
    // usePlatformDefaultWidth = false lets the dialog's content fill the full screen width rather
    // than the platform's dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().background(Color.Black),
            contentScale = ContentScale.Fit,
        )
    }
}
