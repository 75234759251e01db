/*
 * Draws a fixed 48 dp circle with a 40% black fill and centres the caller's content in it. The
 * click handler and the accessibility description are added only when their arguments are
 * non-null, so a circle without onClick takes no taps itself.
 */
package com.dorrino.na.core.designsystem.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A round, dimmed button over video with [content] in its middle; without [onClick] it only
 * frames its content (e.g. a view that handles its own taps).
 */
@Composable
fun ActionCircle(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    content: @Composable () -> Unit,
) {
    // Clip comes before the background and the clickable, so both the dim fill and the press
    // ripple are cut to the circle.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.4f))
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .then(
                if (contentDescription != null) {
                    Modifier.semantics { this.contentDescription = contentDescription }
                } else {
                    // An empty Modifier leaves the chain unchanged, so no description is added
                    // when none is given.
                    Modifier
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
