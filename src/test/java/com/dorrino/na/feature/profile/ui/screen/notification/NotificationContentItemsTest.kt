package com.dorrino.na.feature.profile.ui.screen.notification

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Nothing in the app leads to the notification settings yet, so the items are composed here. */
@RunWith(RobolectricTestRunner::class)
class NotificationContentItemsTest {
    private val compose = createComposeRule()

    // The app's manifest has no bare ComponentActivity for the rule to host the items in.
    private val hostActivity = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(hostActivity).around(compose)

    @Test
    fun weatherAlertsToggleAddsAndRemovesItsIdAndPassesTheOldSet() {
        val changes = mutableListOf<Pair<Set<String>, Set<String>>>()
        compose.setContent {
            NotificationContentItems(listOf(BasicTopic("local", "Local news")), setOf("local")) { old, new ->
                changes += old to new
            }
        }

        compose.onNodeWithText("Weather Alerts").performClick()
        compose.onNodeWithText("Weather Alerts").assertIsOn()
        compose.onNodeWithText("Weather Alerts").performClick()
        compose.onNodeWithText("Weather Alerts").assertIsOff()

        assertEquals(
            listOf(
                setOf("local") to setOf("local", "weather-alerts"),
                setOf("local", "weather-alerts") to setOf("local"),
            ),
            changes,
        )
    }
}
