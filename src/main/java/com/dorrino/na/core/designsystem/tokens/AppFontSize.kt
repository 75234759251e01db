package com.dorrino.na.core.designsystem.tokens

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font sizes, line heights and letter spacing for text that sets them one by one instead of
 * through an [AppTypography] style. All in sp.
 */
object AppFontSize {
    /** Ad label above an ad slot. */
    val adLabel: TextUnit = 10.sp

    /** Bottom navigation label; callers divide it by the font scale to keep it fixed. */
    val navLabel: TextUnit = 11.sp

    val caption: TextUnit = 12.sp
    val timestamp: TextUnit = 12.sp
    val videoTime: TextUnit = 12.sp
    val Label: TextUnit = 12.sp
    val speedLabel: TextUnit = 14.sp
    val editLabelSize: TextUnit = 14.sp
    val body: TextUnit = 16.sp

    /** Line height of small source text. */
    val small: TextUnit = 16.sp

    val title: TextUnit = 18.sp
    val topBarTitleSize: TextUnit = 18.sp
    val topBarTitleLineHeight: TextUnit = 24.sp
    val topBarTitleLetterSpacing: TextUnit = 0.15.sp
    val sectionTitleSize: TextUnit = 20.sp
}
