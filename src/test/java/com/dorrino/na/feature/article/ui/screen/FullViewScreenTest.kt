package com.dorrino.na.feature.article.ui.screen

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullViewScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    private fun openTopStory() {
        compose.waitFor(TOP_STORY)
        compose.onNodeWithText(TOP_STORY).performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Header image").fetchSemanticsNodes().isNotEmpty()
        }
        // The body comes below the header: scroll the article to it, as a reader would.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(FIRST_PARAGRAPH))
    }

    @Test
    fun tappingTheTopStoryShowsTheArticle() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openTopStory()
            compose.onNodeWithText(FIRST_PARAGRAPH).assertIsDisplayed()
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(TOP_STORY))
            compose.onNodeWithText(TOP_STORY).assertIsDisplayed()
        }
    }

    @Test
    fun undoTakesTheBookmarkBack() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openTopStory()
            compose.onNodeWithContentDescription("Bookmarks").performClick()
            compose.waitFor("Story added to bookmarks")
            compose.onNodeWithText("Undo").performClick()
            compose.waitFor("Story removed from bookmarks")
        }
    }

    private companion object {
        // The first story of the stand-in's home page and its body (stubs/.../backend-data.json)
        const val TOP_STORY = "Millbrook council approves budget with new money for road repairs"
        const val FIRST_PARAGRAPH =
            "After a three-hour meeting, the Millbrook city council voted 5-2 on Tuesday night to approve next year's budget."
    }
}
