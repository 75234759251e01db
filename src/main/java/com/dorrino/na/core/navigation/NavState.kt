package com.dorrino.na.core.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/** The app's navigation: the controller and the ways screens move between routes. */
class NavState(val navController: NavHostController) {
    fun navigate(route: String) {
        navController.navigate(route)
    }

    /** Opens a bottom-bar tab, keeping one copy of each tab and their saved state. */
    fun navigateToTab(route: String) {
        navController.navigate(route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}
