/*
 * Fills in the "Share with us" form from the Profile tab and submits it against AppRule's backend.
 * The media picker is answered through Robolectric's activity shadow with a small file written to
 * the cache. The text fields are then addressed by their index among the set-text nodes. Submit
 * stays disabled while a field is invalid or empty, and becomes enabled once the name and a valid
 * email are filled in. Field 1 is never filled.
 */
package com.dorrino.na.feature.ugc.ui.screen.sharewithus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareWithUsScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun anIncompleteFormShowsItsErrorAndAFullOneReachesTheNewsroom() {
        compose.onNodeWithText("Profile").performClick()
        compose.scrollListTo("Share with us")
        compose.onNodeWithText("Share with us").performClick()

        // A photo from the system's picker.
        compose.onNodeWithText("Upload photo or video").performClick()
        compose.onNodeWithText("Upload photo").performClick()
        val photo = File(compose.activity.cacheDir, "storm.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val shadow = shadowOf(compose.activity)
        // The result is delivered to the intent the picker click started, so the screen's result
        // callback gets the file's URI as if it were picked.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Hail on Main Street")
        // "reader@" is typed on purpose so that the email validation error shows.
        fields[3].performTextInput("reader@")
        fields[4].performTextInput("Mill")
        // The place field looks up matches as it is typed; the suggestion has to show before it
        // can be picked.
        compose.waitFor("Millbrook, CO")
        compose.onNodeWithText("Millbrook, CO").performClick()
        // Who took it is still empty and the email is not one.
        compose.onNodeWithText("Enter a valid email address.").assertExists()
        compose.onNodeWithText("Submit").performScrollTo().assertIsNotEnabled()

        fields[2].performTextInput("Sam Reader")
        // Replacing the text, rather than typing more, swaps the bad email for a whole address.
        fields[3].performTextReplacement("reader@example.com")
        compose.onNodeWithText("Submit").performScrollTo().assertIsEnabled().performClick()
        compose.waitFor("Thanks! Your story was sent to the newsroom.")
    }
}
