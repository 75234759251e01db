/*
 * Follows a video story from Explore into its article and operates the header player: play, pause,
 * resume, full screen and back. The test waits for loading by moving Robolectric's paused main
 * looper forward in small steps while it polls for the clip's length in the time text. Full screen
 * is detected when the article's Share button leaves the tree, and the return when a back press
 * brings it back.
 */
package com.dorrino.na.core.ui.components.article.video

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleHeaderVideoTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun aVideoArticlesVideoPlaysAndOpensFullScreen() {
        compose.onNodeWithText("Explore").performClick()
        compose.waitFor(VIDEO_STORY)
        compose.onNodeWithText(VIDEO_STORY).performClick()
        // The article opens after the tap, so the test waits for its play button to appear.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Video play button").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription("Video play button").performClick()
        // The video has loaded once its length shows (the stand-in's clip lasts a second).
        // Robolectric's clock is moved on for the player, as time passes on a device.
        compose.waitUntil(20_000) {
            // Each poll runs the main-looper tasks that fall due within the next 250 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // substring = true matches any position followed by the one-second length, for example
            // 00:00 / 00:01.
            compose.onAllNodes(hasText(" / 00:01", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription("Pause").performClick()
        // After the pause the same control is described as Play, and after the resume it is Pause
        // again.
        compose.onNode(hasContentDescription("Play")).assertExists()
        compose.onNodeWithContentDescription("Play").performClick()
        compose.onNode(hasContentDescription("Pause")).assertExists()
        // Full screen takes the article's place (its top bar goes), and back brings it back.
        compose.onNodeWithContentDescription("Enter full screen").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Share").fetchSemanticsNodes().isEmpty() }
        // In full screen the player is still present, found by the story title used as its content
        // description.
        compose.onNodeWithContentDescription(VIDEO_STORY).assertExists()
        // Back is sent straight to the activity's dispatcher, the same path a system back press
        // takes.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Share").fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        // A video story of the stand-in's explore page (stubs/.../backend-data.json)
        const val VIDEO_STORY = "Video: council members explain their budget votes"
    }
}
