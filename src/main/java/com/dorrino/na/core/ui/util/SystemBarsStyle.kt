package com.dorrino.na.core.ui.util

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Sets the icons of the status and navigation bars for the screen being shown: dark icons for a
 * light screen when [dark] is true, light icons for a dark screen (such as video) otherwise. It is
 * applied after every composition of the caller, so the screen composed last wins.
 */
@Composable
fun SystemBarsStyle(dark: Boolean) {
    val window = LocalActivity.current?.window ?: return
    val view = LocalView.current
    SideEffect {
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = dark
            isAppearanceLightNavigationBars = dark
        }
    }
}
