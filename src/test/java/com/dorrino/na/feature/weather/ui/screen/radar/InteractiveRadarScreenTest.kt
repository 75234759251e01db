/*
 * Drives the app through Compose from the weather screen into the interactive radar. It checks the
 * place and the latest frame's time, plays one frame step, pauses, then goes back. The test waits
 * on text instead of sleeping, and time moves only through the main looper.
 */
package com.dorrino.na.feature.weather.ui.screen.radar

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.scrollListTo
import com.dorrino.na.android.waitFor
import com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer.ForecastPlayerViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InteractiveRadarScreenTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * RuleChain runs the app rule's setup before the Compose rule launches MainActivity, and its
     * teardown after the activity closes; reversing the order would launch the activity first.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun theRadarPlaysItsFramesWithTheirTimesAndBackReturns() {
        compose.onNodeWithText("Weather").performClick()
        compose.waitFor("Millbrook, CO")
        compose.scrollListTo("Interactive radar")
        compose.onNodeWithText("Interactive radar").performClick()
        // The radar shows the weather's place and the latest of the past hour's frames (the map
        // stand-in's, every 15 minutes); playing steps on, from the last frame round to the first.
        compose.waitFor("Timeline")
        compose.waitFor("Millbrook, CO")
        val step = TimeUnit.MINUTES.toMillis(15)
        // Integer division floors the wall clock to a 15-minute boundary: at 10:37:12 the division
        // drops the 7:12 and gives 10:30:00.
        val latest = System.currentTimeMillis() / step * step
        compose.waitFor(timeOf(latest))
        compose.onNodeWithContentDescription("Play").performClick()
        // The player steps on the main looper's clock, which only the test moves
        ShadowLooper.idleMainLooper(ForecastPlayerViewModel.FRAME_MILLIS, TimeUnit.MILLISECONDS)
        compose.waitFor(timeOf(latest - TimeUnit.HOURS.toMillis(1)))
        compose.onNodeWithContentDescription("Pause").performClick()
        compose.onNodeWithText("Interactive radar").assertIsDisplayed()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitFor("Hourly")
        // Back leaves the radar for the screen with Hourly, and Timeline must be absent from the
        // node tree, not merely off screen.
        compose.onNodeWithText("Timeline").assertDoesNotExist()
    }

    /**
     * Uses the short time style in the JVM's default locale and time zone, so the expected text
     * follows the test machine's settings.
     */
    private fun timeOf(millis: Long) = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(millis))
}
