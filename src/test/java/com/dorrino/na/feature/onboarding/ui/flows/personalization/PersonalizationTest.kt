/*
 * Walks a new reader through onboarding under Robolectric: the welcome sheet, the topic picker,
 * the notification step and the sign-up prompt. AppRule starts with onboarding not done, and the
 * compose rule launches MainActivity itself, so each test begins on the welcome sheet.
 * pickEducation holds the shared opening steps. The tests check results outside the UI as well:
 * the "onboarding_completed" flag in SharedPreferences and the permission request recorded by
 * Robolectric's activity shadow.
 */
package com.dorrino.na.feature.onboarding.ui.flows.personalization

import android.Manifest
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalizationTest {
    private val app = AppRule(onboardingDone = false)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun newUserPicksATopicAndContinuesHome() {
        // The permission is granted before "Allow" is pressed, so this test goes from the
        // notification step to "Stay connected" without the system dialog that
        // allowAsksTheSystemForNotificationsWhenNotHeld expects.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.waitFor("Continue")
        compose.onNodeWithText("Continue").performClick()

        // The stand-in's topics, none chosen yet
        compose.waitFor("Education")
        compose.onNodeWithText("Pick the topics you care about to personalize your news.").assertIsDisplayed()
        // assertIsOff returns the same node, so this line checks that the topic starts unselected
        // and then toggles it.
        compose.onNodeWithText("Education").assertIsOff().performClick()
        compose.onNodeWithText("Education").assertIsOn()
        compose.onNodeWithText("Continue").performClick()

        // The notification step, then the sign-up prompt, then the app
        compose.waitFor("Receive notifications")
        compose.onNodeWithText("Allow").performClick()
        compose.waitFor("Stay connected")
        compose.onNodeWithText("Maybe later").performClick()
        compose.waitFor("Home")
        // The topic label being gone shows the picker has left the screen, not merely that "Home"
        // text exists somewhere.
        compose.onNodeWithText("Education").assertDoesNotExist()
        val prefs = compose.activity.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("onboarding_completed", false))
    }

    @Test
    fun skippingFromTheUnsavedChangesSheetDropsTheChosenTopics() {
        pickEducation()
        compose.onNodeWithText("Skip").performClick()
        compose.waitFor("Your choices will not be saved.")
        // While the unsaved-changes sheet is open, "Skip" matches both the picker's button and the
        // sheet's button; the sheet's button is last in the tree.
        compose.onAllNodesWithText("Skip").onLast().performClick()
        compose.waitFor("Receive notifications")
        // Education is still on screen after skipping, and it is off again, so the pick was
        // dropped.
        compose.onNodeWithText("Education").assertIsOff()
    }

    @Test
    fun allowAsksTheSystemForNotificationsWhenNotHeld() {
        pickEducation()
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor("Receive notifications")
        compose.onNodeWithText("Allow").performClick()
        // The UI is left to settle before the shadow is read, so the permission request from the
        // click has been recorded.
        compose.waitForIdle()

        // No permission is granted in this test, so "Allow" must make a system request, which the
        // shadow records as a list with exactly one permission.
        val asked = shadowOf(compose.activity).lastRequestedPermission?.requestedPermissions?.toList()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked)
        val prefs = compose.activity.getSharedPreferences("system_notification_permission_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("system_notification_has_been_asked_before", false))
    }

    /** Continues from the welcome sheet to the topics and picks Education. */
    private fun pickEducation() {
        compose.waitFor("Continue")
        compose.onNodeWithText("Continue").performClick()
        compose.waitFor("Education")
        compose.onNodeWithText("Education").performClick()
    }
}
