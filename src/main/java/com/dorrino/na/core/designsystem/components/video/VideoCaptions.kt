/*
 * Draws one caption line centred across the video's width, sizing its type from the player's mode.
 */
package com.dorrino.na.core.designsystem.components.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * The current caption [text] of a video, white on a dark band, centred. Full screen in landscape
 * uses the larger speed-label size.
 */
@Composable
fun VideoCaptions(
    text: String,
    isFullScreen: Boolean,
    isLandscape: Boolean,
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The dark band wraps the text rather than the full width, at 60% opaque black so the
        // video shows through. The larger size needs both flags, so full screen in portrait keeps
        // the smaller one.
        Text(
            text = text,
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f))
                .padding(horizontal = AppSpacing.xSmall),
            color = Color.White,
            fontSize = if (isFullScreen && isLandscape) AppFontSize.speedLabel else AppFontSize.videoTime,
            textAlign = TextAlign.Center,
        )
    }
}
