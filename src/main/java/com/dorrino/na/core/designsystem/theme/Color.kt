package com.dorrino.na.core.designsystem.theme

import androidx.compose.ui.graphics.Color

/** Grey of helper text under a form or a map, readable on the white screen background. */
val HelperTextColor: Color = Color(0xFF5F6368)
