/*
 * Exercises the casting side of the app: the app adapter's answers to a TV's video lookups, and
 * the cast player that MainActivity opens for an intent carrying a video id. Lookups pass an
 * ICommandCallback whose result or error goes into a blocking queue, so the test thread waits for
 * the adapter's reply, which may arrive later. The empty compose rule starts no activity, so the
 * player tests launch MainActivity with ActivityScenario. They then feed session and status events
 * into the application's Vizbee wrapper and read what the player shows.
 */
package com.dorrino.na.core.data.casting.vizbee

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorrino.na.android.AppRule
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.MainApplication
import com.dorrino.na.android.waitFor
import com.dorrino.na.core.data.casting.vizbee.adapter.VizbeeAppAdapter
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeNavigationViewModel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.vizbee.api.session.SessionState
import tv.vizbee.api.session.VideoStatus
import tv.vizbee.utils.ICommandCallback
import tv.vizbee.utils.VizbeeError

@RunWith(RobolectricTestRunner::class)
class CastingTest {
    private val app = AppRule(onboardingDone = true)
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun theAppAdapterAnswersTheTvWithTheLivestreamAVideoOrAFailure() {
        // The adapter under test is the one the running application holds, not a new instance.
        val adapter = ApplicationProvider.getApplicationContext<MainApplication>().vizbeeWrapper.appAdapter

        // The stand-in's livestream (backend-data.json's livestreamId), with the stand-in's
        // answer to the public address lookup
        val live = adapter.answer("24000201") as VideoModel
        assertEquals("LIVE: Dorrino News at 6", live.title)
        // The URL itself is the failure message, so a failed check prints the address that came
        // back.
        assertTrue(live.url, live.url.contains("device=ctv") && live.url.contains("ip=127.0.0.1"))

        val video = adapter.answer("24000202") as VideoModel
        assertEquals("Video forecast: rain arrives overnight", video.title)
        assertTrue(video.url, video.url.endsWith("videos/24000202.mp4"))

        // An unknown id gets an answer through onFailure rather than an exception; with no answer
        // at all, answer would throw after ten seconds.
        assertTrue(adapter.answer("no-such-video") is VizbeeError)
    }

    @Test
    fun anIntentFromACastSessionOpensTheCastPlayer() {
        // The cast player with no TV connected (the stand-in's) shows only its close button
        openCastPlayer()
    }

    @Test
    fun theCastPlayerShowsWhereTheTvIsInTheVideo() = openCastPlayer {
        // The TV connects and plays 30 s into a 2 min video
        val wrapper = ApplicationProvider.getApplicationContext<MainApplication>().vizbeeWrapper
        // The session is reported as connected before the status update arrives.
        wrapper.onSessionStateChanged(SessionState.SESSION_CONNECTED)
        wrapper.onVideoStatusUpdated(VideoStatus(2, 30_000L, 120_000L, "Video forecast", null, null, false))
        // The position of 30_000 ms is shown as minutes and seconds, 00:30.
        compose.waitFor("00:30")
    }

    /** Opens the cast player as a cast session's intent does, waits for its close button, then [then]. */
    private fun openCastPlayer(then: () -> Unit = {}) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(VizbeeNavigationViewModel.EXTRA_VIDEO_ID, "24000202")
        // use closes the scenario after the block, so the activity is destroyed even when a wait
        // or an assertion fails.
        ActivityScenario.launch<MainActivity>(intent).use {
            // The Close button's appearance marks the player as composed before then() runs; the
            // wait gives up after ten seconds.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription("Close").fetchSemanticsNodes().isNotEmpty()
            }
            then()
        }
    }

    /** Asks for [guid] as the Vizbee SDK does: the adapter's one answer, its result or its error. */
    private fun VizbeeAppAdapter.answer(guid: String): Any {
        // A thread-safe queue rather than a plain variable, because the callback may run on
        // another thread; poll below waits for it.
        val answers = LinkedBlockingQueue<Any>()
        getVideoInfoByGUID(
            guid,
            object : ICommandCallback {
                override fun onSuccess(result: Any) {
                    answers.add(result)
                }

                override fun onFailure(error: VizbeeError) {
                    answers.add(error)
                }
            },
        )
        // poll returns null after ten seconds with no answer, which error turns into an
        // IllegalStateException naming the id; only the first answer is read.
        return answers.poll(10, TimeUnit.SECONDS) ?: error("no answer for $guid")
    }
}
