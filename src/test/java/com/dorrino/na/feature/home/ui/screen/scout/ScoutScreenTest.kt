package com.dorrino.na.feature.home.ui.screen.scout

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoutScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Before
    fun turnScoutOn() {
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("launchdarkly_flags", Context.MODE_PRIVATE).edit()
            .putBoolean("scout-android-home-topnav-boolean-enable", true)
            .commit()
    }

    @Test
    fun scoutShowsTheNearestIncidentAndItsDetail() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor(SCOUT_TAB)
            compose.onNodeWithText(SCOUT_TAB).performClick()
            compose.waitFor(NEAREST)
            compose.onNodeWithText(NEAREST).assertIsDisplayed()
            // Out of reach of the station's area: left out by the stand-in's distance filter.
            compose.onNodeWithText(FAR_AWAY).assertDoesNotExist()

            compose.onNodeWithText(NEAREST).performClick()
            compose.waitFor(ADDRESS)
            compose.onNodeWithText(ADDRESS).assertIsDisplayed()
            // The map preview below the toolbar has a map's height, its marker (72dp) at its middle
            val back = compose.onNodeWithContentDescription("Back").getUnclippedBoundsInRoot()
            val marker = compose.onNodeWithContentDescription("Incident").getUnclippedBoundsInRoot()
            assertTrue(marker.top - back.bottom > 72.dp)
        }
    }

    @Test
    fun scoutShowsTheStandInsCrimeStoriesBelowTheIncidents() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor(SCOUT_TAB)
            compose.onNodeWithText(SCOUT_TAB).performClick()
            compose.waitFor(NEAREST)
            // The carousel follows the incidents once its feed has loaded: scroll the Scout list down
            // to its newest story.
            compose.scrollListTo(CRIME_STORY)
            compose.onNodeWithText("More on crime").assertExists()
            compose.onNode(hasText(CRIME_STORY) and hasAnyAncestor(hasTestTag(CAROUSEL))).assertIsDisplayed()
        }
    }

    private companion object {
        // The Scout tab title with its beta label
        const val SCOUT_TAB = "Scout BETA"

        // The stand-in's incidents (stubs/.../backend-data.json "scoutIncidents")
        const val NEAREST = "Police respond to shots fired near Millbrook Transit Center"
        const val FAR_AWAY = "Chemical spill closes a road in Pueblo West"
        const val ADDRESS = "1600 Union St, Millbrook, CO 80201"

        // The crime carousel and its newest "news/local/crime" story (backend-data.json)
        const val CAROUSEL = "scoutCrimeCarousel"
        const val CRIME_STORY = "Video: police describe the Cedar Point hit-and-run"
    }
}
