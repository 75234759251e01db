/*
 * Opens the home page's top story and checks the full article screen: the body and a related
 * story, the full-screen dialog for a body photo, bookmarks with undo and the bookmark limit,
 * sharing, and suggest less. The empty compose rule starts no activity, so each test launches
 * MainActivity itself after AppRule has set up the app. A Timber tree planted before each test and
 * uprooted after it collects every logged message, so analytics events can be checked by their
 * text. Content far down the long body is reached by scrolling the article list in fixed steps
 * until the target shows.
 */
package com.dorrino.na.feature.article.ui.screen

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class FullViewScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    // The analytics events the app sends (LogProductAnalytics writes each to the log).
    private val events = mutableListOf<String>()
    private val log = object : Timber.Tree() {
        // The priority, tag and throwable are ignored; only the message text is kept.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            events += message
        }
    }

    @Before
    fun listen() = Timber.plant(log)

    /**
     * Timber's forest is global, so a tree left planted would go on collecting into a finished
     * test's list.
     */
    @After
    fun stopListening() = Timber.uproot(log)

    private fun openTopStory() {
        compose.waitFor(TOP_STORY)
        compose.onNodeWithText(TOP_STORY).performClick()
        // The header image marks the article as loaded before any scrolling starts.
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
            // Scrolling back up finds the title above the body.
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(TOP_STORY))
            compose.onNodeWithText(TOP_STORY).assertIsDisplayed()
            // A related story, shown after the eighth paragraph, opens its own article.
            scrollDownTo(hasText(RELATED_STORY))
            compose.onNodeWithText(RELATED_STORY).performClick()
            // The tap has navigated once the top story's first paragraph is gone while a node with
            // the related title is still there.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText(FIRST_PARAGRAPH).fetchSemanticsNodes().isEmpty() &&
                    compose.onAllNodesWithText(RELATED_STORY).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun aPhotoInTheBodyOpensFullScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openTopStory()
            scrollDownTo(hasContentDescription(PHOTO))
            compose.onNodeWithContentDescription(PHOTO).performClick()
            // isDialog matches the photo's full-screen view, which opens as a dialog.
            compose.onNode(isDialog()).assertExists()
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

    @Test
    fun noBookmarkIsStoredBeyondFiveHundred() {
        val bookmarks = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("bookmarks", Context.MODE_PRIVATE)
        // commit, not apply, so all 500 entries are written before the activity starts.
        bookmarks.edit().apply { repeat(500) { putString("saved$it", "{\"id\":\"saved$it\"}") } }.commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            openTopStory()
            compose.onNodeWithContentDescription("Bookmarks").performClick()
            compose.waitFor("You have reached the maximum number of bookmarks.")
            // The count stays at 500, so the tap added no entry.
            assertEquals(500, bookmarks.all.size)
        }
    }

    @Test
    fun sharingTheArticleStartsAShareOfItsTitleAndAddressAndSendsItsEvent() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openTopStory()
            compose.onNodeWithContentDescription("Share").performClick()
            var chooser: Intent? = null
            // onActivity runs on the main thread; nextStartedActivity takes the chooser intent
            // that the share started.
            scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }
            // The chooser's EXTRA_INTENT holds the actual share intent; this typed
            // getParcelableExtra overload needs API 33 or later.
            val share = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(TOP_STORY, share.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals("${app.backend.baseUrl}article/news/local/government/24000101", share.getStringExtra(Intent.EXTRA_TEXT))
            // The event is matched by substrings of a single logged message: the event name, the
            // action and the story id.
            assertTrue(events.any { "content_interaction" in it && "Content Shared" in it && "24000101" in it })
        }
    }

    @Test
    fun suggestLessSendsItsEventAndUndoTakesItBack() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openTopStory()
            compose.onNodeWithContentDescription("View options").performClick()
            compose.onNodeWithText("Suggest less").performClick()
            compose.waitFor("We will suggest fewer stories like this.")
            assertTrue(events.any { "content_interaction" in it && "Suggest Less" in it })
            compose.onNodeWithText("Undo").performClick()
            compose.onNodeWithContentDescription("View options").performClick()
            // After undo, the menu offers Suggest less again and no longer shows its undo entry.
            compose.onNodeWithText("Suggest less").assertExists()
            compose.onNodeWithText("Undo suggest less").assertDoesNotExist()
        }
    }

    /**
     * Scrolls the article down to [matcher]'s node. The body is one long item of the list, where
     * scrolling to a node far below the screen stops short: the list is moved on until it shows.
     */
    private fun scrollDownTo(matcher: SemanticsMatcher) {
        // Each poll checks whether the node is shown and, if it is not, scrolls the list STEP
        // pixels down; waitUntil fails after ten seconds.
        compose.waitUntil(10_000) {
            compose.onNode(matcher).isDisplayed().also { shown ->
                if (!shown) compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, STEP) }
            }
        }
        // A final scroll-to-node settles the list on the target that is now within reach.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(matcher)
    }

    private companion object {
        // The first story of the stand-in's home page, its body, a photo in it and a related story
        // (stubs/.../backend-data.json)
        const val TOP_STORY = "Millbrook council approves budget with new money for road repairs"
        const val FIRST_PARAGRAPH =
            "After a three-hour meeting, the Millbrook city council voted 5-2 on Tuesday night to approve next year's budget."
        const val PHOTO = "Worn pavement on Harbor Avenue"
        const val RELATED_STORY = "Election 2026: what is on the Dorrino County ballot"

        // How far scrollDownTo moves the list at a time (px)
        const val STEP = 200f
    }
}
