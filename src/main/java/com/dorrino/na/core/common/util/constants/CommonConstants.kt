package com.dorrino.na.core.common.util.constants

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrino.na.core.designsystem.tokens.AppColors

/**
 * Values shared by the story components.
 */
object CommonConstants {
    /** The dimmed disc behind a play icon. */
    val playButtonBackground: Color get() = AppColors.playButtonBackground

    /** The disc behind a play icon, and the icon in it. */
    val playButtonSize: Dp = 48.dp
    val playIconSize: Dp = 24.dp

    /** Corner radius of a story image. */
    val imageCornerRadius: Dp = 8.dp

    /** Text sizes of a story card's source line, its date line and a section title under it. */
    val sourceFontSize: TextUnit = 14.sp
    val dateFontSize: TextUnit = 12.sp
    val sectionTitleFontSize: TextUnit = 18.sp

    /** Text sizes of a compact story row: its title, subtitle, category label and time line. */
    val titleFontSize: TextUnit = 16.sp
    val subtitleFontSize: TextUnit = 14.sp
    val labelFontSize: TextUnit = 12.sp
    val metaFontSize: TextUnit = 12.sp

    /** Size of a compact story row's thumbnail. */
    val thumbnailWidth: Dp = 96.dp
    val thumbnailHeight: Dp = 72.dp
}
