/*
 * Drives the home screen end to end under Robolectric, with MainActivity talking to the
 * BackendStandIn backend that AppRule holds. The compose rule is created empty, so it hosts no
 * activity and each test launches MainActivity itself through ActivityScenario. Every test first
 * waits for TOP_STORY, because the feed arrives asynchronously and nothing on it can be acted on
 * before then. The retry test stops the backend before launch so the first load fails, then starts
 * a new one on the same port before pressing "Try again".
 */
package com.dorrino.na.feature.home.ui.screen

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import com.dorrino.na.stubs.backend.BackendStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createEmptyComposeRule()

    /**
     * AppRule is the outer rule, so its setup runs before the compose rule's and its teardown runs
     * after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun homeShowsTheStandInsTopStories() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor(TOP_STORY)
            compose.onNodeWithText("Top Stories").assertIsDisplayed()
            compose.onNodeWithText(TOP_STORY).assertIsDisplayed()
        }
    }

    @Test
    fun theForecastBannerOpensTheWeatherTab() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor(TOP_STORY)
            // The banner sits below the first screenful of the feed, so the list is scrolled until
            // it is composed before the click.
            compose.scrollListTo(FORECAST_BANNER)
            compose.onNodeWithText(FORECAST_BANNER).performClick()
            // The weather tab takes the home feed's place
            compose.waitFor("Hourly")
            // The banner disappearing shows that the home feed left the screen, not just that the
            // weather content was added to it.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(FORECAST_BANNER).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun retryAfterAFailedLoadShowsTheStories() {
        // The port is read before stopping, so the restarted backend listens where the app already
        // sends its requests.
        val port = app.backend.port
        app.backend.stop()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("Try again")
            // The new instance is stored back into app.backend, so later uses of the rule reach
            // the running server.
            app.backend = BackendStandIn.start(port)
            compose.onNodeWithText("Try again").performClick()
            compose.waitFor(TOP_STORY)
            compose.onNodeWithText("Try again").assertDoesNotExist()
        }
    }

    @Test
    fun draggingTheFeedOnBringsInTheStickyHeader() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor(TOP_STORY)
            // At the top the header above the feed is empty; its icons (the weather button, not the
            // bottom bar's Weather tab) come in once the feed is dragged on towards its end.
            val weatherButton = hasContentDescription("Weather") and !hasText("Weather")
            compose.onAllNodes(weatherButton).assertCountEquals(0)
            // The matcher picks the vertically scrollable list, the feed, as the swipe target,
            // leaving out the other nodes on screen.
            compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performTouchInput { swipeUp() }
            // The swipe is followed by a poll rather than an assertion, because the header fills
            // in after the scroll settles.
            compose.waitUntil(10_000) { compose.onAllNodes(weatherButton).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    private companion object {
        // The first story of the stand-in's home page (stubs/.../backend-data.json)
        const val TOP_STORY = "Millbrook council approves budget with new money for road repairs"
        const val FORECAST_BANNER = "See the full forecast"
    }
}
