package com.dorrino.na.core.ui.nav

import com.dorrino.na.core.designsystem.components.nav.navbar.BottomNavLabel
import com.dorrino.na.core.navigation.NavState
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavDestination

/** One bottom-bar tab: its label and the route it opens. */
data class BottomNavItem(
    val label: BottomNavLabel,
    val route: String,
)

/**
 * A tab's click: a tap on the selected tab asks it to refresh, a tap on another tab opens it and
 * reports the route.
 */
class NavItemClickAction(
    private val onNavigationMenuClicked: (String) -> Unit,
    private val route: String,
    private val currentDestination: NavDestination?,
    private val selected: Boolean,
    private val navState: NavState,
    private val scope: CoroutineScope,
    private val onRefresh: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (selected) {
            onRefresh(route)
        } else {
            navState.navigateToTab(route)
            onNavigationMenuClicked(route)
        }
    }
}
