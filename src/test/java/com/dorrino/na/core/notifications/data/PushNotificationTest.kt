package com.dorrino.na.core.notifications.data

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Bundle
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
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

    @Test
    fun tappingAPushOpensTheAppOnHome() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage(
                Bundle().apply {
                    putString("title", "Road closed")
                    putString("body", "Main Street is closed for repairs")
                    putString("destinationType", "CONTENT_LIST_BY_PAGE_ID")
                    putString("pageId", "287")
                },
            ),
        )
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java))
            .allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra("from_notification", false))
        assertEquals("CONTENT_LIST_BY_PAGE_ID", tap.getStringExtra("destinationType"))
        assertEquals("287", tap.getStringExtra("pageId"))

        // The user is on another tab when the push is tapped: the running activity gets the intent.
        compose.onNodeWithText("Explore").performClick()
        compose.waitFor("Local News")
        compose.runOnUiThread {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, tap)
        }
        compose.waitFor(TOP_STORY)
        compose.onNodeWithText(TOP_STORY).assertIsDisplayed()
        assertNull(compose.activity.pendingIntent.value)
    }

    private companion object {
        // The first story of the stand-in's home page (stubs/.../backend-data.json)
        const val TOP_STORY = "Millbrook council approves budget with new money for road repairs"
    }
}
