package com.dorrino.na.core.designsystem.components.nav.navbar

/** The text under a bottom-bar tab; it also names the tab's icon for accessibility. */
data class BottomNavLabel(val title: String)
