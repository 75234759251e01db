/*
 * Polls the player's position twice a second from a coroutine tied to the player and shows it as a
 * fraction in a white LinearProgressIndicator.
 */
package com.dorrino.na.core.designsystem.components.custom

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/** A thin bar showing how far [player] has played; empty while there is no player. */
@Composable
fun PlayerProgressBar(
    player: ExoPlayer?,
    modifier: Modifier = Modifier,
) {
    // Keyed on player, so a new player starts the bar at 0 instead of keeping the previous
    // fraction.
    var progress by remember(player) { mutableFloatStateOf(0f) }
    LaunchedEffect(player) {
        val exoPlayer = player ?: return@LaunchedEffect
        while (true) {
            val duration = exoPlayer.duration
            // ExoPlayer reports an unknown duration as a negative value, which gives 0 here; 30000
            // ms played of 120000 gives 0.25, and coerceIn caps a position past the end at 1.
            progress = if (duration > 0) (exoPlayer.currentPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f
            delay(PROGRESS_INTERVAL_MS)
        }
    }
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = Color.White,
        trackColor = Color.White.copy(alpha = 0.3f),
    )
}

private const val PROGRESS_INTERVAL_MS = 500L
