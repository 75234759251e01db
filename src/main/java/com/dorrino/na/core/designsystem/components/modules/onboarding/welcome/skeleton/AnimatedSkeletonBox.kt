/*
 * Draws a light grey rounded box whose alpha pulses while shown, sized entirely by the caller's
 * modifier.
 */
package com.dorrino.na.core.designsystem.components.modules.onboarding.welcome.skeleton

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A pulsing grey placeholder of the size of [modifier], shown while content loads. */
@Composable
fun AnimatedSkeletonBox(
    modifier: Modifier = Modifier,
    visibility: Boolean = true,
) {
    // Returning before the transition is created means a hidden box starts no animation and takes
    // no space.
    if (!visibility) return
    // Alpha runs from 0.4 to 0.9 in 800 ms and back, so one full pulse lasts 1600 ms.
    val pulse by rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 0.4f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "skeletonAlpha",
    )
    // Alpha comes before the background, so the grey fill fades with the pulse; with no size in
    // modifier the empty Box measures to its minimum constraints.
    Box(
        modifier = modifier
            .alpha(pulse)
            .background(Color.LightGray, RoundedCornerShape(4.dp)),
    )
}
