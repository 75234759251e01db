/*
 * Plays the video at a URL in full screen. An ExoPlayer is built once for each videoUrl and starts
 * on its own once prepared, a PlayerView shows it, and a close button on top calls onClose. Two
 * flags, isPlaying and videoEnded, start as null, meaning no word from the player yet. They are
 * passed, with the analytics view model and the content props, into a DisposableEffect keyed on
 * the player, and its result is what Compose disposes when the player changes or the screen
 * leaves.
 */
package com.dorrino.na.feature.weather.ui.screen.video

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.grid.MergedCallbackLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * The weather tab's news video full screen: a media3 player plays [videoUrl] with its controls,
 * followed by WeatherNewsVideoListener, and the close button leaves it ([onClose]).
 */
@Composable
fun WeatherNewsVideoScreen(
    onClose: () -> Unit,
    videoUrl: String,
) {
    val context = LocalContext.current
    // Keyed on videoUrl: recompositions keep the same player, and a new URL builds a new one. With
    // prepare and playWhenReady, playback starts once the media is ready, with no tap needed.
    val player = remember(videoUrl) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUrl))
            prepare()
            playWhenReady = true
        }
    }
    val analyticsViewModel: AnalyticsViewModel = hiltViewModel()
    // Null stays apart from false: the player has not reported yet.
    val isPlaying = remember { mutableStateOf<Boolean?>(null) }
    val videoEnded = remember { mutableStateOf<Boolean?>(null) }
    // Because the effect is keyed on the player, a new player disposes the old effect's result
    // before this block runs again.
    DisposableEffect(player) {
        // The URL is the asset id; the title is empty and the type is "VIDEO".
        val contentProps = ContentProps(title = "", assetId = videoUrl, contentType = "VIDEO")
        // The cast makes the call's result the effect's disposal.
        MergedCallbackLambda(player, analyticsViewModel, contentProps, isPlaying, videoEnded, 14).invoke(this) as DisposableEffectResult
    }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // onRelease clears the view's player, so the PlayerView does not keep it once the view is
        // released.
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player } },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.player = null },
        )
        // Drawn after the video in the Box, so the button sits above it in the top-end corner.
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close_icon),
                modifier = Modifier.size(AppSpacing.iconSize),
                tint = Color.White,
            )
        }
    }
}
