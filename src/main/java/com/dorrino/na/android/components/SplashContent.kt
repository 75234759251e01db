/*
 * Shows the splash video from OnboardingViewModel with an optional logo over it. The caller passes
 * in the collected videoState, and an effect starts playback once the player reports READY. The
 * PlayerView only attaches the model's ExoPlayer; the model keeps owning the player and releases
 * it.
 */
package com.dorrino.na.android.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import com.doapps.android.mln.app.R
import com.dorrino.na.android.OnboardingViewModel
import com.dorrino.na.android.VideoState
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * The splash: the model's video filling the screen, with the logo over it once showLogo is true.
 * With showFirstFrameOnly the video is never started, so it stays on its first frame.
 */
@Composable
fun SplashContent(
    showFirstFrameOnly: Boolean,
    videoState: VideoState,
    model: OnboardingViewModel,
    showLogo: Boolean,
) {
    // The effect is keyed on videoState, so it runs again on each state change. Calling play sets
    // the state to PLAYING, which reruns the effect, but that run does nothing because the check
    // needs READY.
    LaunchedEffect(videoState) {
        if (!showFirstFrameOnly && videoState == VideoState.READY) model.play()
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The factory creates the view once. onRelease sets the view's player to null, so a
        // discarded view no longer holds the player, which outlives it in the view model.
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    // No playback controls are drawn over the splash video.
                    useController = false
                    player = model.player
                }
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.player = null },
        )
        if (showLogo) {
            Image(
                painter = painterResource(R.drawable.img_logo),
                contentDescription = null,
                modifier = Modifier.width(AppSpacing.logoWidth),
            )
        }
    }
}
