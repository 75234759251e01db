package com.dorrino.na.core.ui.nav

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IsRouteSelectedTest {
    private val graph = NavGraph(NavGraphNavigator(NavigatorProvider())).apply { route = "weather" }
    private val alerts = NavDestination("composable").apply { route = "weather/alerts" }
    private val video = NavDestination("composable").apply { route = "video?id={id}" }

    init {
        graph.addDestination(alerts)
        graph.setStartDestination("weather/alerts")
    }

    @Test
    fun queryArgumentsAreIgnoredOnBothSides() {
        assertTrue(isRouteSelected(video, "video?id=3"))
        assertTrue(isRouteSelected(video, "video"))
        assertFalse(isRouteSelected(video, "home"))
    }

    @Test
    fun aTabStaysSelectedInsideItsGraph() {
        assertTrue(isRouteSelected(alerts, "weather"))
        assertFalse(isRouteSelected(alerts, "explore"))
        assertFalse(isRouteSelected(null, "weather"))
    }
}
