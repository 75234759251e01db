package com.dorrino.na.android

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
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
