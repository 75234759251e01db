/*
 * Checks the live card in the home feed: it starts muted and unmutes on a tap, and its full-screen
 * button shows the player alone until back returns to the feed. Each test launches MainActivity
 * itself, since the empty compose rule starts none. A control is reached through
 * scrollToLiveCardControl, which scrolls the home feed to the Live Now section, waits for the live
 * title and then scrolls to the control by its content description.
 */
package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LargeLiveCardModuleTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun theLiveCardStartsMutedAndItsButtonUnmutesIt() {
        ActivityScenario.launch(MainActivity::class.java).use {
            scrollToLiveCardControl("Unmute").performClick()
            // The button's description changes from Unmute to Mute, so only one of the two exists.
            compose.onNodeWithContentDescription("Mute").assertExists()
            compose.onNodeWithContentDescription("Unmute").assertDoesNotExist()
        }
    }

    @Test
    fun theFullScreenButtonOpensTheLivePlayerFullScreenAndBackReturns() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scrollToLiveCardControl("Enter full screen").performClick()
            // The player alone, over the whole screen: no card text, no bottom bar
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Exit full screen").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(LIVE_TITLE).assertDoesNotExist()
            compose.onNodeWithText("Weather").assertDoesNotExist()
            // onActivity runs the back press on the main thread, through the activity's
            // dispatcher.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Home again, with the live card in its feed
            compose.scrollListTo(LIVE_TITLE)
            // Back on the card, its full-screen button is present again.
            compose.onNodeWithContentDescription("Enter full screen").assertExists()
        }
    }

    /** Scrolls the home feed to the live card's control described as [description]. */
    private fun scrollToLiveCardControl(description: String): SemanticsNodeInteraction {
        compose.waitFor("Top Stories")
        // The feed is the scrollable node that contains Top Stories, so other scrollable nodes on
        // screen do not match.
        val feed = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Top Stories")))
        // Scrolling to the section header first brings the card into the list, so its title and
        // controls can be found.
        feed.performScrollToNode(hasText("Live Now"))
        // The stand-in's live stream (stubs/.../backend-data.json)
        compose.waitFor(LIVE_TITLE)
        // The control lies inside the card, so a second scroll brings it within reach before it is
        // returned.
        feed.performScrollToNode(hasContentDescription(description))
        return compose.onNodeWithContentDescription(description)
    }

    private companion object {
        const val LIVE_TITLE = "LIVE: Dorrino News at 6"
    }
}
