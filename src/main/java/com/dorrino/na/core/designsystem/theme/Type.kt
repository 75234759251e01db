package com.dorrino.na.core.designsystem.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Kept apart from Fonts.kt: on the JVM, bodyFontFamily and BodyFontFamily (and the headline pair)
// would both compile to the same getter name in one file class.

/** Font of body copy in home feed items. */
val bodyFontFamily: FontFamily = FontFamily.SansSerif

/** Font of headlines in home feed items. */
val headlineFontFamily: FontFamily = FontFamily.Serif

/** Light 14sp body text, for helper and hint copy. */
val BodyMediumLight: TextStyle =
    TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Light,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )
