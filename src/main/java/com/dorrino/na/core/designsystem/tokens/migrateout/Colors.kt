package com.dorrino.na.core.designsystem.tokens.migrateout

import androidx.compose.ui.graphics.Color

// Colours from the older token set, still read by a few screens. New code reads AppColors.

/** Black text and icons on light surfaces. */
val Black: Color = Color(0xFF000000)

/** Body text of an alert card on its pale grey background. */
val BodyTextColor: Color = Color(0xFF3C4043)

/** Text and icons on a dark bar. */
val ColorOnDark: Color = Color(0xFFFFFFFF)

/** Pale red container of the alert snackbar. */
val SnackbarContainerColor: Color = Color(0xFFFFF1F0)

/** Title and message text on [SnackbarContainerColor]. */
val AlertTextColor: Color = Color(0xFF1B1B1F)

/** Warning icon, clock icon and expiry text of the alert snackbar, on [SnackbarContainerColor]. */
val AlertAccentColor: Color = Color(0xFFC62828)

/** Bottom sheet drag handle. */
val dragHandleGray: Color = Color(0xFFC4C7CC)

/** Translucent black disc behind a white play icon. */
val playButtonBackground: Color = Color(0x99000000)
