/*
 * Checks the bookmarks list from the Profile tab against a bookmark seeded directly into the
 * "bookmarks" SharedPreferences. The entry is keyed by the story id and holds a JSON object with
 * id, title and is_saved. The compose rule starts MainActivity only after the seeding resource has
 * run. The test opens the bookmarked article and returns, removes the bookmark in edit mode, and
 * then confirms that both the list and the stored preferences are empty.
 */
package com.dorrino.na.feature.profile.ui.screen.bookmark

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookmarksScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    /** The stand-in's top story was bookmarked in an earlier run, as the article's bookmark button saves it. */
    private val bookmarks = object : ExternalResource() {
        override fun before() {
            // The store is cleared before seeding, so exactly one bookmark exists and the
            // emptiness check at the end means that this entry was removed.
            prefs().edit().clear()
                .putString(TOP_STORY_ID, JSONObject(mapOf("id" to TOP_STORY_ID, "title" to TOP_STORY, "is_saved" to true)).toString())
                .commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(bookmarks).around(compose)

    @Test
    fun aBookmarkOpensItsArticleAndRemovingItEmptiesTheList() {
        compose.onNodeWithText("Profile").performClick()
        compose.scrollListTo("View bookmarks")
        compose.onNodeWithText("View bookmarks").performClick()
        compose.waitFor(TOP_STORY)
        compose.onNodeWithText(TOP_STORY).performClick()
        // The header image's description marks the opened article; waiting for it keeps the back
        // press from arriving before navigation.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Header image").fetchSemanticsNodes().isNotEmpty()
        }

        // Back is sent through the dispatcher on the UI thread, the same way a system back press
        // reaches Compose's handlers.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithContentDescription("Remove").performClick()
        compose.onNodeWithText(TOP_STORY).assertDoesNotExist()
        // The store is empty after the tap, so removing a bookmark writes through to
        // SharedPreferences right away.
        assertTrue(prefs().all.isEmpty())
    }

    private fun prefs() =
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("bookmarks", Context.MODE_PRIVATE)

    private companion object {
        // The first story of the stand-in's home page (stubs/.../backend-data.json)
        const val TOP_STORY_ID = "24000101"
        const val TOP_STORY = "Millbrook council approves budget with new money for road repairs"
    }
}
