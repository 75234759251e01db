package com.dorrino.na.core.designsystem.theme

import androidx.compose.ui.text.font.FontFamily

// The app ships no font files: body and UI text use the platform sans serif (Roboto on Android),
// and headlines use the platform serif.

/** Font of UI text: labels, buttons, navigation. */
val AppFontFamily: FontFamily = FontFamily.SansSerif

/** Font of body copy. */
val BodyFontFamily: FontFamily = FontFamily.SansSerif

/** Font of headings on cards. */
val HeadingFontFamily: FontFamily = FontFamily.Serif

/** Font of large headlines. */
val HeadlineFontFamily: FontFamily = FontFamily.Serif

/** Font of item titles. */
val TitleFontFamily: FontFamily = FontFamily.SansSerif

/** Roboto, the platform sans serif. */
val Roboto: FontFamily = FontFamily.SansSerif
