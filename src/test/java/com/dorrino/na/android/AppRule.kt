package com.dorrino.na.android

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.core.networking.config.BaseUrls
import com.dorrino.na.stubs.backend.BackendStandIn
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in on a free port and points the app's base URLs at it before the
 * activity starts; onboardingDone marks onboarding as finished in an earlier run.
 */
class AppRule(private val onboardingDone: Boolean) : ExternalResource() {
    lateinit var backend: BackendStandIn

    override fun before() {
        backend = BackendStandIn.start(0)
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(BaseUrls.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(BaseUrls.KEY_BASE_URL, backend.baseUrl)
            .putString(BaseUrls.KEY_AUTH_BASE_URL, backend.baseUrl)
            .commit()
        context.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit()
            .putBoolean("onboarding_completed", onboardingDone)
            .commit()
    }

    override fun after() {
        backend.stop()
    }
}

/** Waits up to 10 s for a node with exactly [text] to show. */
fun ComposeTestRule.waitFor(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Scrolls the screen's vertical list to a node with [text], waiting up to 10 s for it to load. */
fun ComposeTestRule.scrollListTo(text: String) =
    waitUntil(10_000) {
        runCatching {
            onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasText(text))
        }.isSuccess
    }

/** Signs the stand-in's reader in with [password] from onboarding's "I already have an account". */
fun ComposeTestRule.signIn(password: String) {
    waitFor("I already have an account")
    onNodeWithText("I already have an account").performClick()
    waitFor("Sign in to your account")
    onNodeWithText("Email").performTextInput("reader@example.com")
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Sign in").performClick()
}

/** Signs [name] up as [email] on the sign-up form, once it shows. */
fun ComposeTestRule.signUp(name: String, email: String) {
    waitFor("Create your account")
    onNodeWithText("Name").performTextInput(name)
    onNodeWithText("Email").performTextInput(email)
    onNodeWithText("Password").performTextInput("New#Reader1")
    onNodeWithText("Sign up").performClick()
}
