package com.dorrino.na.core.designsystem.components.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * What a video surface holds before its player draws: an empty box of the surface's size. The
 * flags and [state] are the caller's; nothing here reads them.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SurfacePlaceholderContent(
    hasUpdates: Boolean,
    isSelected: Boolean,
    state: MutableState<*>,
) {
    Box(modifier = Modifier.fillMaxSize())
}
