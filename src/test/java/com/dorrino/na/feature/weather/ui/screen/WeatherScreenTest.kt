package com.dorrino.na.feature.weather.ui.screen

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import com.dorrino.na.feature.weather.ui.screen.airquality.WeatherAirQualityViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun weatherTabShowsTheHomePlacesForecastAndAlerts() {
        compose.onNodeWithText("Weather").performClick()
        // Without the location permission the tab shows the station's home place (backend-data.json):
        // a severe High Wind Warning and an Air Quality Alert are in force there.
        compose.waitFor("2 alerts")
        compose.onNodeWithText("Millbrook, CO").assertIsDisplayed()
        compose.onNodeWithText("Hourly").assertExists()
        // The banner opens the list of the alerts
        compose.onNodeWithText("Severe Weather Alerts").performClick()
        compose.waitFor("High Wind Warning")
        compose.onNodeWithText("Air Quality Alert").assertIsDisplayed()
    }

    @Test
    fun theLocationChipChoosesAnotherPlaceBySearch() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        // The chip opens the location sheet; its search finds the places by name at the backend.
        compose.onNodeWithText("Millbrook, CO").performClick()
        compose.onNodeWithText("Search for a city or ZIP code").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Cedar")
        compose.waitFor("Cedar Point, CO, 80020")
        compose.onNodeWithText("Cedar Point, CO, 80020").performClick()
        compose.waitFor("Cedar Point, CO")
        compose.onNodeWithText("Cedar Point, CO").assertIsDisplayed()
        compose.onNodeWithText("Millbrook, CO").assertDoesNotExist()
    }

    @Test
    fun aWeatherStoryOpensItsArticle() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        compose.scrollListTo(STORY)
        compose.onNodeWithText(STORY).performClick()
        // The article's top bar shows
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Bookmarks").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hourly").assertDoesNotExist()
    }

    @Test
    fun allergyLevelTextFollowsTheFirstScore() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals("High", WeatherAirQualityViewModel.getAllergyLevelText(context, listOf(3, 0)))
        assertEquals("None", WeatherAirQualityViewModel.getAllergyLevelText(context, listOf(9)))
        assertEquals("", WeatherAirQualityViewModel.getAllergyLevelText(context, emptyList()))
    }

    private companion object {
        const val STORY = "Flood watch for low-lying areas along the Dorrino River"
    }
}
