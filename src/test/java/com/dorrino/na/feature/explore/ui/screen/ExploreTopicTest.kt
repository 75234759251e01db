/*
 * Follows a topic during onboarding and checks that the topic's tile on Explore lists that topic's
 * stories. The notification permission is granted up front, so it is already held when the
 * onboarding step's Allow is tapped. The flow then declines the sign-up offer and goes to Explore.
 */
package com.dorrino.na.feature.explore.ui.screen

import android.Manifest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreTopicTest {
    private val app = AppRule(onboardingDone = false)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun tappingAFollowedTopicShowsItsStories() {
        // Follow "Traffic" in onboarding
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.waitFor("Continue")
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor("Traffic")
        compose.onNodeWithText("Traffic").performClick()
        // The same Continue label moves on from the topic step.
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor("Receive notifications")
        compose.onNodeWithText("Allow").performClick()
        compose.waitFor("Stay connected")
        // Maybe later skips the sign-up offer, after which the tab bar shows.
        compose.onNodeWithText("Maybe later").performClick()

        // Its tile on Explore leads to the stand-in's news/local/transportation stories
        compose.waitFor("Explore")
        compose.onNodeWithText("Explore").performClick()
        // Traffic now names the followed topic's tile on Explore.
        compose.waitFor("Traffic")
        compose.onNodeWithText("Traffic").performClick()
        compose.waitFor("Ridgeview bridge lane closures begin Monday")
        compose.onNodeWithText("Ridgeview bridge lane closures begin Monday").assertIsDisplayed()
    }
}
