/*
 * Drives the app's push messaging service directly and checks where a tapped notification leads.
 * postPush clears earlier notifications, hands a RemoteMessage to a newly created
 * PushMessagingService, and reads back the intent saved in the content intent of the one posted
 * notification. openPush delivers that intent to the running MainActivity through onNewIntent. The
 * cold-start test instead closes the rule's activity and launches a new one with the intent. Each
 * test then waits for the screen that its destinationType selects.
 */
package com.dorrino.na.core.notifications.data

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    /** Posts a push with [payload] through the app's messaging service; its tap's intent. */
    private fun postPush(vararg payload: Pair<String, String>): Intent {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Granted before the message arrives, so that the service is allowed to post its
        // notification.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = context.getSystemService(NotificationManager::class.java)
        // Cancelling first leaves only this push's notification; single() below throws if none or
        // several are posted.
        notifications?.cancelAll()
        // create() runs the service's onCreate, and onMessageReceived is then called directly
        // instead of going through Firebase delivery.
        Robolectric.buildService(PushMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf("title" to "Road closed", "body" to "Main Street is closed", *payload)))
        // The notification's PendingIntent is unwrapped through its shadow to the Intent it was
        // built with.
        return shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent
    }

    /** Posts a push with [payload] and taps it while the app runs. */
    private fun openPush(vararg payload: Pair<String, String>): Intent {
        val tap = postPush(*payload)
        // onNewIntent is called on the UI thread, as when the system delivers a tap to an activity
        // that is already running.
        compose.runOnUiThread {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, tap)
        }
        return tap
    }

    @Test
    fun tappingAPushOpensTheAppOnHome() {
        // The user is on another tab when the push is tapped: the running activity gets the intent.
        compose.onNodeWithText("Explore").performClick()
        compose.waitFor("Local News")
        val tap = openPush("destinationType" to "CONTENT_LIST_BY_PAGE_ID", "pageId" to "287")
        // The tap targets MainActivity and carries the notification flag along with each payload
        // key as an extra.
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra("from_notification", false))
        assertEquals("CONTENT_LIST_BY_PAGE_ID", tap.getStringExtra("destinationType"))
        assertEquals("287", tap.getStringExtra("pageId"))
        compose.waitFor(TOP_STORY)
        compose.onNodeWithText(TOP_STORY).assertIsDisplayed()
        // Once the destination shows, the activity no longer holds a pending intent from the tap.
        assertNull(compose.activity.pendingIntent.value)
    }

    @Test
    fun eachKindOfPushOpensItsDestination() {
        // A story's URL opens its article
        openPush("destinationType" to "CONTENT_DETAIL_BY_URL", "url" to "${app.backend.baseUrl}article/news/local/government/24000101")
        compose.scrollListTo(FIRST_PARAGRAPH)
        compose.onNodeWithText(FIRST_PARAGRAPH).assertIsDisplayed()

        // A named screen opens its tab
        openPush("destinationType" to "INTERNAL_SCREEN", "screen" to "explore")
        compose.waitFor("Local News")

        // An outside address opens in the browser
        openPush("destinationType" to "EXTERNAL_URL", "url" to "https://station.example/elections")
        // Peeking waits for the browser start without consuming it, so nextStartedActivity can
        // still take it below.
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val browser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://station.example/elections", browser.dataString)
    }

    @Test
    fun aPushThatStartsTheAppOpensItsDestination() {
        val tap = postPush("destinationType" to "CONTENT_DETAIL_BY_URL", "url" to "${app.backend.baseUrl}article/news/local/government/24000101")
        // Closing the rule's activity first makes the launch below a fresh start from the tap, not
        // a new intent delivered to a running activity.
        compose.activityRule.scenario.close()
        ActivityScenario.launch<MainActivity>(tap).use {
            compose.scrollListTo(FIRST_PARAGRAPH)
            compose.onNodeWithText(FIRST_PARAGRAPH).assertIsDisplayed()
        }
    }

    @Test
    fun anEarlierPushKeepsItsOwnDestination() {
        // Both pushes go through the same path; reading the first intent after the second is
        // posted shows that the second push left the first one's extras unchanged.
        val earlier = postPush("destinationType" to "INTERNAL_SCREEN", "screen" to "explore")
        postPush("destinationType" to "INTERNAL_SCREEN", "screen" to "weather")
        assertEquals("explore", earlier.getStringExtra("screen"))
    }

    private companion object {
        // The first story of the stand-in's home page and its body (stubs/.../backend-data.json)
        const val TOP_STORY = "Millbrook council approves budget with new money for road repairs"
        const val FIRST_PARAGRAPH =
            "After a three-hour meeting, the Millbrook city council voted 5-2 on Tuesday night to approve next year's budget."
    }
}
