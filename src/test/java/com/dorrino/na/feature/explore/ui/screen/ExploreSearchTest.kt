/*
 * Searches Explore for a term and checks that the results narrow to the matching story, that the
 * story opens its article, and that back returns through search to the full page. Both tests open
 * search the same way and find the text field by its set-text action. One test submits with the
 * keyboard action, the other with the Search button.
 */
package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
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
class ExploreSearchTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun searchShowsTheMatchingStoryWhichOpensItsArticle() {
        openSearchAndType("bakery")
        // Here the query is submitted through the keyboard's action.
        compose.onNode(hasSetTextAction()).performImeAction()

        // Only the one story of the stand-in's explore page that names a bakery is left
        compose.waitFor(BAKERY_STORY)
        // Local News being gone shows that the page's other modules were filtered out.
        compose.onNodeWithText("Local News").assertDoesNotExist()
        compose.onNodeWithText(BAKERY_STORY).performClick()
        compose.scrollListTo(BAKERY_PARAGRAPH)

        // Back on Explore, back from a new search shows the whole page again
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitFor(BAKERY_STORY)
        compose.onNodeWithContentDescription("Search").performClick()
        // Cancel showing marks the search bar as open before back is pressed.
        compose.waitFor("Cancel")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitFor("Local News")
    }

    @Test
    fun theSearchFieldsButtonsAreNamedForWhatTheyDo() {
        openSearchAndType("bakery")
        // Clearing empties the field, which brings back its placeholder text.
        compose.onNodeWithContentDescription("Clear").performClick()
        compose.waitFor("What are you looking for?")
        compose.onNode(hasSetTextAction()).performTextInput("bakery")
        // Here the Search icon submits the query instead of the keyboard action.
        compose.onNodeWithContentDescription("Search").performClick()
        compose.waitFor(BAKERY_STORY)
        compose.onNodeWithText("Local News").assertDoesNotExist()
    }

    /** Opens Explore's search and types [text] into its field. */
    private fun openSearchAndType(text: String) {
        compose.onNodeWithText("Explore").performClick()
        compose.waitFor("Local News")
        compose.onNodeWithContentDescription("Search").performClick()
        // The field is found by its set-text action rather than by a label.
        compose.onNode(hasSetTextAction()).performTextInput(text)
    }

    private companion object {
        // A story of the stand-in's explore page (business) and its body (stubs/.../backend-data.json)
        const val BAKERY_STORY = "Family bakery on Mill Street marks 50 years"
        const val BAKERY_PARAGRAPH = "The bakery opened in 1976 and is still run by the same family."
    }
}
