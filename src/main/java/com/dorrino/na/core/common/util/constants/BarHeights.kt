package com.dorrino.na.core.common.util.constants

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height of the app's bottom navigation bar, so that screens can keep overlays such as snackbars
 * above it. 0.dp when nothing provides it.
 */
val LocalBottomBarHeight = compositionLocalOf<Dp> { 0.dp }

/**
 * Height of the app's top bar above the screen. 0.dp when nothing provides it.
 */
val LocalTopBarHeight = compositionLocalOf<Dp> { 0.dp }
