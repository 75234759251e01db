package com.dorrino.na.android

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not part of `mvn test`): starts the backend stand-in, launches
 * MainActivity under Robolectric as on a first run and prints the text that the screen shows, top
 * to bottom; then taps Continue, as a new user would, and prints the screen again.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppRule(onboardingDone = false)).around(rule)

    @Test
    fun start() {
        printScreen()
        rule.onNodeWithText("Continue").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Skip").fetchSemanticsNodes().isNotEmpty() }
        printScreen()
    }

    private fun printScreen() {
        rule.waitForIdle()
        println("---- screen ----")
        printNode(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("----------------")
    }

    private fun printNode(node: SemanticsNode) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (!text.isNullOrBlank()) println(text)
        if (!description.isNullOrBlank() && description != text) println("[$description]")
        node.children.forEach { printNode(it) }
    }
}
