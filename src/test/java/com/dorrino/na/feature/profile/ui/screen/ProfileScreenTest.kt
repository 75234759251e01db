/*
 * Exercises the Profile tab under Robolectric against AppRule's backend, with MainActivity
 * launched by the compose rule. ProfileScreenTest clears the "session" SharedPreferences before
 * the activity starts, so every test begins signed out. It then covers sign-up, the privacy link
 * and the email error. ChangePasswordTest signs in through the shared signIn helper and drives the
 * change-password form in two ways: a current password the service rejects, and a run of
 * successive changes. Some values come from the station's app config, which arrives
 * asynchronously, so those tests retry their clicks inside waitUntil instead of clicking once.
 */
package com.dorrino.na.feature.profile.ui.screen

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.signIn
import com.dorrino.na.android.signUp
import com.dorrino.na.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The resource sits between AppRule and the compose rule in the chain, so the clear runs after
     * the app is set up but before MainActivity is created.
     */
    private val session = object : ExternalResource() {
        override fun before() {
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear().commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(session).around(compose)

    @Test
    fun profileTabShowsSignUpAndAboutWhenSignedOutAndItsSignUpReturnsHereSignedIn() {
        compose.onNodeWithText("Profile").performClick()
        compose.waitForIdle()
        listOf("Sign up", "About", "Privacy Policy").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        compose.onNodeWithText("Log out").assertDoesNotExist()

        compose.onNodeWithText("Sign up").performClick()
        // The helper fills in the sign-up flow opened by the click above, and the test expects it
        // to land back on the Profile tab.
        compose.signUp("Sam", "sam@example.com")
        compose.waitFor("Change password")
        compose.onNodeWithText("Sign up").assertDoesNotExist()
    }

    @Test
    fun privacyPolicyOpensTheStationsConfiguredPage() {
        compose.onNodeWithText("Profile").performClick()
        val shadow = shadowOf(compose.activity)
        // Until the station's app config has come, the link is not known yet.
        compose.waitUntil(10_000) {
            compose.onNodeWithText("Privacy Policy").performClick()
            shadow.peekNextStartedActivity() != null
        }
        // peekNextStartedActivity leaves the intent in the shadow's queue, so it can still be
        // taken here.
        val intent = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://news.example.com/privacy", intent.dataString)
    }

    @Test
    fun contactUsWithoutAnEmailAppShowsAnError() {
        // With activity checks on, Robolectric throws for an intent that no installed activity
        // resolves, which is how the missing email app is produced.
        shadowOf(compose.activity.application).checkActivities(true)
        compose.onNodeWithText("Profile").performClick()
        compose.scrollListTo("Contact us")
        // Until the station's app config has come, the address is not known yet.
        compose.waitUntil(20_000) {
            // A click is skipped while "Invalid email address." is showing. The loop ends only
            // when "Something went wrong." appears, within 20 seconds.
            if (compose.onAllNodesWithText("Invalid email address.").fetchSemanticsNodes().isEmpty()) {
                compose.onNodeWithText("Contact us").performClick()
            }
            compose.onAllNodesWithText("Something went wrong.").fetchSemanticsNodes().isNotEmpty()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    private val app = AppRule(onboardingDone = false)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun wrongCurrentPasswordIsRefusedByTheServiceAndTheRightOneChangesIt() {
        val fields = openChangePassword()
        compose.onNodeWithText("Change your password").assertIsDisplayed()
        // Meets the password rules, so only the service can tell it is wrong.
        fields[0].performTextInput("Wrong#Pass1")
        fields[1].performTextInput("Better#Pass2")
        // The sheet's title and its button share the text "Change password"; the last match is the
        // button, scrolled into view before it is clicked.
        compose.onAllNodesWithText("Change password").onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Password is incorrect.").fetchSemanticsNodes().isNotEmpty()
        }

        // This is the password signIn used, so the same form now passes the service's check.
        fields[0].performTextReplacement("Reader#2024")
        compose.onAllNodesWithText("Change password").onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Your password was changed.").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun aPasswordThatMeetsThreeOfTheFourChecksCanBeChangedAgain() {
        val fields = openChangePassword()
        // No special character: the form takes it as a new password.
        listOf("Reader#2024" to "Reader2025", "Reader2025" to "Reader#2026").forEach { (current, new) ->
            fields[0].performTextReplacement(current)
            // Each pass uses the previous pass's new password as the current one, so the second
            // change only succeeds if the first was saved.
            fields[1].performTextReplacement(new)
            compose.onAllNodesWithText("Change password").onLast().performScrollTo().performClick()
            compose.waitFor("Your password was changed.")
            // The confirmation has to go away before the next pass, or the next waitFor would
            // match the old message.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Your password was changed.").fetchSemanticsNodes().isEmpty() }
        }
    }

    /** Signs the reader in, opens the change-password sheet and answers its two fields. */
    private fun openChangePassword(): SemanticsNodeInteractionCollection {
        compose.signIn("Reader#2024")
        compose.waitFor("Profile")
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Change password").performClick()
        // Set-text nodes come in tree order, so index 0 is the current-password field and index 1
        // is the new one.
        return compose.onAllNodes(hasSetTextAction())
    }
}
