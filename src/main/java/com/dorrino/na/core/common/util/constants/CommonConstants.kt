package com.dorrino.na.core.common.util.constants

import androidx.compose.ui.graphics.Color
import com.dorrino.na.core.designsystem.tokens.AppColors

/**
 * Values shared by the story components.
 */
object CommonConstants {
    /** The dimmed disc behind a play icon. */
    val playButtonBackground: Color get() = AppColors.playButtonBackground
}
