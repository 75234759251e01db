/*
 * Checks MainActivity's bottom navigation with onboarding already done: all five tab labels show,
 * and tapping Explore brings in that tab's page.
 */
package com.dorrino.na.android

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun bottomBarShowsTheFiveTabs() {
        listOf("Home", "Video", "Weather", "Explore", "Profile").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
    }

    @Test
    fun tappingATabSelectsIt() {
        compose.onNodeWithText("Explore").performClick()
        // The first module of the stand-in's explore page
        compose.waitFor("Local News")
        compose.onNodeWithText("Local News").assertIsDisplayed()
    }
}
