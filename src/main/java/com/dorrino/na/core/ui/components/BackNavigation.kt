package com.dorrino.na.core.ui.components

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Calls [onBack] when the user swipes right across the element (more than 200 px).
 */
fun Modifier.onBackNavigation(onBack: () -> Unit): Modifier =
    pointerInput(Unit) {
        var dragged = 0f
        detectHorizontalDragGestures(
            onDragStart = { dragged = 0f },
            onDragEnd = { if (dragged > 200f) onBack() },
        ) { _, dragAmount -> dragged += dragAmount }
    }
