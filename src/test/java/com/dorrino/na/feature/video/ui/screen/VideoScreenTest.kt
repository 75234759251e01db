/*
 * Checks the Video tab's feed overlay and caption menu under Robolectric against AppRule's
 * backend, with MainActivity launched by the compose rule. Both tests wait for the first video's
 * content before acting, because the feed loads asynchronously. They act on the first match, since
 * the feed can show more than one node with the same text or menu.
 */
package com.dorrino.na.feature.video.ui.screen

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun aVideosDescriptionAndCreditShowInItsOverlay() {
        compose.onNodeWithText("Video").performClick()
        // The credit is matched exactly, so waiting on it shows the first item has been rendered.
        compose.waitFor(FIRST_VIDEO_CREDIT)
        // The overlay opens its details on a tap
        compose.onAllNodesWithText(FIRST_VIDEO, substring = true)[0].performClick()
        compose.onNodeWithText(FIRST_VIDEO_DESCRIPTION).assertIsDisplayed()
    }

    @Test
    fun captionsChosenInTheMenuAreOfferedToHideNext() {
        compose.onNodeWithText("Video").performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(FIRST_VIDEO, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        // Each item has its own menu, so index 0 is the first video's menu.
        compose.onAllNodesWithContentDescription("Menu")[0].performClick()
        compose.onNodeWithText("Show captions").performClick()
        // The menu is opened again to read the choice it now offers: hide captions in place of
        // show.
        compose.onAllNodesWithContentDescription("Menu")[0].performClick()
        compose.onNodeWithText("Hide captions").assertIsDisplayed()
        compose.onNodeWithText("Show captions").assertDoesNotExist()
    }

    private companion object {
        // The newest video of the stand-in's video feed (stubs/.../backend-data.json)
        const val FIRST_VIDEO = "LIVE: Dorrino News at 6"
        const val FIRST_VIDEO_CREDIT = "Dorrino News"
        const val FIRST_VIDEO_DESCRIPTION = "Watch the evening newscast live."
    }
}
