package com.dorrino.na.feature.weather.ui.screen.radar

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InteractiveRadarScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun theRadarPreviewOpensTheInteractiveRadarAndBackReturns() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        compose.scrollListTo("Interactive radar")
        compose.onNodeWithText("Interactive radar").performClick()
        // The radar shows the weather's place; the map stand-in has no radar frames to play.
        compose.waitFor("Timeline")
        compose.waitFor("Millbrook, CO")
        compose.onNodeWithText("Radar is not available right now.").assertIsDisplayed()
        compose.onNodeWithText("Interactive radar").assertIsDisplayed()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitFor("Hourly")
        compose.onNodeWithText("Timeline").assertDoesNotExist()
    }
}
