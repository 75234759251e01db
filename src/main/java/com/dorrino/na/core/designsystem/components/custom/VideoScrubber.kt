package com.dorrino.na.core.designsystem.components.custom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors

/**
 * A seek bar over a video of [durationMs] at [positionMs]. While the thumb is dragged each
 * position goes to [onScrub]; when it is let go the last one goes to [onSeek]. An unknown (0)
 * length keeps the thumb at the start.
 */
@Composable
fun VideoScrubber(
    positionMs: Long,
    durationMs: Long,
    onScrub: (Long) -> Unit,
    onSeek: (Long) -> Unit,
    enabled: Boolean,
) {
    var scrubbedMs by remember { mutableLongStateOf(positionMs) }
    Slider(
        value = if (durationMs > 0) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f,
        onValueChange = { fraction ->
            scrubbedMs = (fraction * durationMs).toLong()
            onScrub(scrubbedMs)
        },
        onValueChangeFinished = { onSeek(scrubbedMs) },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        colors = SliderDefaults.colors(
            thumbColor = AppColors.sliderColor,
            activeTrackColor = AppColors.sliderColor,
            inactiveTrackColor = AppColors.sliderColor.copy(alpha = 0.3f),
        ),
    )
}
