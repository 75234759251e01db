/*
 * Runs sign-up and sign-in through the app's screens, starting before onboarding is done. The rule
 * chain lets AppRule set up the app first, then writes show_onboarding_auth as false into the
 * launchdarkly_flags preferences, and only then lets the compose rule start MainActivity, so the
 * flag is stored before the activity launches. One test signs up from onboarding and deletes the
 * new account. The other fails to sign in, then signs in and logs out.
 */
package com.dorrino.na.feature.auth.ui.screen

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.signIn
import com.dorrino.na.android.signUp
import com.dorrino.na.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest {
    private val app = AppRule(onboardingDone = false)
    private val compose = createAndroidComposeRule<MainActivity>()

    /** With show_onboarding_auth off, onboarding's Continue offers to sign up at once. */
    private val flags = object : ExternalResource() {
        // commit rather than apply, so the flag is written before the compose rule launches the
        // activity.
        override fun before() {
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("launchdarkly_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("show_onboarding_auth", false)
                .commit()
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(flags).around(compose)

    @Test
    fun newReaderSignsUpFromOnboardingIsWelcomedAndCanDeleteTheAccount() {
        compose.waitFor("Continue")
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor("Stay connected")
        compose.onNodeWithText("Sign up").performClick()

        // The shared helper fills in and sends the sign-up form with this name and address.
        compose.signUp("Dana", "dana@example.com")
        compose.waitFor("Welcome, Dana!")

        compose.onNodeWithText("Profile").performClick()
        compose.scrollListTo("Delete account")
        compose.onNodeWithText("Delete account").performClick()
        // The dialog's confirm button has the same text as the Profile entry, so the match is
        // narrowed to a clickable node inside the dialog.
        compose.onNode(hasAnyAncestor(isDialog()) and hasText("Delete account") and hasClickAction()).performClick()
        // Sign up showing again on Profile means the account is gone.
        compose.scrollListTo("Sign up")
    }

    @Test
    fun wrongPasswordShowsTheServiceErrorAndTheRightOneOpensTheAccountSection() {
        // The wrong password must bring up the service's error text before the right one is tried
        // in the same form.
        compose.signIn("Wrong#Pass1")
        compose.waitFor("Incorrect email or password.")

        // performTextReplacement replaces the wrong password already in the field;
        // performTextInput would add to it.
        compose.onNodeWithText("Password").performTextReplacement("Reader#2024")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitFor("Welcome, Riley!")
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Change password").assertIsDisplayed()
        compose.scrollListTo("Log out")
        compose.onNodeWithText("Log out").performClick()
        compose.onNodeWithText("Are you sure you want to log out?").assertIsDisplayed()
        compose.onNode(hasAnyAncestor(isDialog()) and hasText("Log out") and hasClickAction()).performClick()
        compose.scrollListTo("Sign up")
    }
}
