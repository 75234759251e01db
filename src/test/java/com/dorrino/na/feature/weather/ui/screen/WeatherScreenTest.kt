/*
 * Drives the Weather tab end to end under Robolectric against AppRule's backend. It covers the
 * default place and its alerts, choosing a place by search, the video player, sharing, a story and
 * the back behavior, all through MainActivity launched by the compose rule. Expected current
 * conditions for a searched place are read from ForecastStandIn.forecast rather than written into
 * the test. Two tests run without the UI: one calls WeatherAirQualityViewModel.getAllergyLevelText
 * directly, and one checks that WeatherAlertUiAction.OnAlertItemClick instances count as equal.
 */
package com.dorrino.na.feature.weather.ui.screen

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import com.dorrino.na.feature.weather.ui.screen.airquality.WeatherAirQualityViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiAction
import com.dorrino.na.stubs.backend.ForecastStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // The list of alerts loads after the banner click, so its first entry is waited for before
        // the second is checked.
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
        // The search sheet has one text field, so a single set-text node can be used without an
        // index.
        compose.onNode(hasSetTextAction()).performTextInput("Cedar")
        compose.waitFor("Cedar Point, CO, 80020")
        compose.onNodeWithText("Cedar Point, CO, 80020").performClick()
        // The chip shows the place as city and state, shorter than the search result's text, which
        // also has the ZIP code.
        compose.waitFor("Cedar Point, CO")
        compose.onNodeWithText("Cedar Point, CO").assertIsDisplayed()
        compose.onNodeWithText("Millbrook, CO").assertDoesNotExist()
        // The conditions now, and what they feel like, are Cedar Point's
        @Suppress("UNCHECKED_CAST")
        val now = (ForecastStandIn.forecast(39.91, -105.12)["hourly"] as List<Map<String, Any?>>).first()
        // All three texts must be found on the same node, so the temperature and feels-like value
        // have to appear together in the header.
        val header = hasText("${now["temperature"]}°") and hasText("Feels like") and hasText("${now["feelsLike"]}°")
        compose.waitUntil(10_000) { compose.onAllNodes(header).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theNewsVideoPlaysFullScreenAndItsCallToActionOpensItsStory() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        compose.scrollListTo("Read the story")
        compose.onNodeWithContentDescription("Play").performClick()
        // The player's Close button showing, together with "Hourly" being gone, shows the video
        // took over the whole screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Close").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hourly").assertDoesNotExist()
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitFor("Hourly")
        // Closing the player puts the tab back at a scroll position where the call to action may
        // not be composed, so the list is scrolled again.
        compose.scrollListTo("Read the story")
        compose.onNodeWithText("Read the story").performClick()
        // The article's top bar has a Bookmarks button, which is used as the sign that the story
        // opened.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Bookmarks").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun shareSendsTheForecastsAddress() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        compose.onNodeWithContentDescription("Share").performClick()
        // Share goes out as a chooser; the intent carrying the text is taken from its
        // EXTRA_INTENT.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(
            "https://www.station.example/article/weather/forecast/weather-forecast/287-24264997",
            share.getStringExtra(Intent.EXTRA_TEXT),
        )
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
        // With scores 3 and 0 the text is "High", with a single 9 it is "None", and an empty list
        // gives an empty string.
        assertEquals("High", WeatherAirQualityViewModel.getAllergyLevelText(context, listOf(3, 0)))
        assertEquals("None", WeatherAirQualityViewModel.getAllergyLevelText(context, listOf(9)))
        assertEquals("", WeatherAirQualityViewModel.getAllergyLevelText(context, emptyList()))
    }

    @Test
    fun backClosesTheDetailsBeforeLeavingTheTab() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        // The conditions open their details (a second "Feels like"); back closes them, the tab stays
        compose.onNodeWithText("Feels like").performClick()
        // The details show a second "Feels like", so two matches mean they are open.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Feels like").fetchSemanticsNodes().size == 2 }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // Back brings the count down to one, and "Hourly" still existing shows the tab itself was
        // not left.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Feels like").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Hourly").assertExists()
    }

    @Test
    fun alertClickActionsHashAlike() {
        // Two separately built instances go into the set, and a size of one means they are equal
        // with equal hash codes.
        assertEquals(1, hashSetOf(WeatherAlertUiAction.OnAlertItemClick(), WeatherAlertUiAction.OnAlertItemClick()).size)
    }

    private companion object {
        // The carousel shows the weather page's first module, Forecast (backend-data.json), and its story
        const val STORY = "Forecast: mild afternoon, then rain moves in overnight"
    }
}
