package com.dorrino.na.core.common.util.constants

import androidx.compose.runtime.staticCompositionLocalOf

/** Tells the app frame that a screen went full screen (true) or left it, e.g. to hide the bars. */
val LocalOnFullScreenChanged = staticCompositionLocalOf<(Boolean) -> Unit> { {} }
