package com.dorrino.na.feature.profile.ui.screen

import android.content.Context
import android.content.Intent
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
        val intent = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://news.example.com/privacy", intent.dataString)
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
        compose.signIn("Reader#2024")
        compose.waitFor("Profile")
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Change password").performClick()
        compose.onNodeWithText("Change your password").assertIsDisplayed()

        val fields = compose.onAllNodes(hasSetTextAction())
        // Meets the password rules, so only the service can tell it is wrong.
        fields[0].performTextInput("Wrong#Pass1")
        fields[1].performTextInput("Better#Pass2")
        compose.onAllNodesWithText("Change password").onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Password is incorrect.").fetchSemanticsNodes().isNotEmpty()
        }

        fields[0].performTextReplacement("Reader#2024")
        compose.onAllNodesWithText("Change password").onLast().performScrollTo().performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Your password was changed.").fetchSemanticsNodes().isNotEmpty()
        }
    }
}
