/*
 * Drives the shell's native side as the React Native host and JavaScript would. Each test launches
 * MainActivity from a push-style intent and builds a host context. It looks up a native module or
 * view manager by its JavaScript name, calls it, and then checks views, SDK settings or the lines
 * that jsCalls collects under the ReactContext log tag. Work posted to the main looper only runs
 * when a test idles it. Tests reset ShadowLog right before the calls under test, so setup-time
 * events are not counted.
 */
package com.evvivan

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import com.evvivan.nativeads.COMMAND_LOAD_BANNER
import com.evvivan.radar.DAY_OF_WEEK_FORMAT
import com.evvivan.radar.EVENT_FRAME_UPDATED
import com.evvivan.radar.EVENT_TIMESTAMP_UPDATED
import com.evvivan.radar.RadarInteractor
import com.evvivan.radar.RadarMapActivity
import com.evvivan.radar.TAG_RADAR_MAP_FRAGMENT
import com.evvivan.radar.TIMESTAMP_FORMAT
import com.facebook.ads.AdSettings
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.longtailvideo.jwplayer.events.AdBreakStartEvent
import com.longtailvideo.jwplayer.events.AdCompleteEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.weather.mapsdk.styler.TWCMapSDKStormCellsStyler
import com.weather.mapsdk.styler.TWCMapSDKTropicalTracksStyler
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import map.icon.StormCellIconSupplier
import map.icon.TropicalTrackIconSupplier
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.Date

/**
 * Does the React Native host's part for the shell: starts it as a push notification does, then
 * calls native module methods, sets view props and sends view commands as JavaScript would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ReactShellTest {
    @Test
    fun launchOptionsCarryThePushPayload() {
        val options = launchShell().launchOptions()
        // The launch options come from the root view's appProperties, so they hold both the build
        // version and the notification bundle taken from the launch intent.
        assertEquals("43.5.21", options.getString("android_build_version"))
        assertEquals("article", options.getBundle("android_notification_info")!!.getString("destinationType"))
    }

    @Test
    fun consentChangeInThePreferenceCentreReappliesTheAudienceNetworkOptions() {
        // The user had given consent to targeting cookies (C0002)
        RuntimeEnvironment.getApplication().getSharedPreferences("onetrust_consent", Context.MODE_PRIVATE)
            .edit().putInt("C0002", 1).commit()
        val activity = launchShell()
        val reactContext = hostContext(activity)
        // The modules are created fresh from every package with this context and matched on their
        // JavaScript name; first throws if no package provides OneTrustModule.
        val oneTrust = activity.reactPackages.flatMap { it.createNativeModules(reactContext) }
            .first { it.name == "OneTrustModule" } as OneTrustModule
        oneTrust.initializeModule()
        oneTrust.loadPreferenceCenter()
        // Robolectric records a started activity but does not run it, so the preference centre is
        // built by hand from the recorded intent's component class.
        val started = shadowOf(activity).nextStartedActivity
        val centre = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started)
            .setup().get()
        // The preference centre's content view holds one child whose children are TextViews, one
        // per category; the click targets the one labelled C0002.
        val categories = centre.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        categories.children.first { (it as TextView).text == "C0002" }.performClick()
        // Runs whatever the click posted to the main looper before the data processing options are
        // read back.
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(arrayOf("LDU"), AdSettings.getDataProcessingOptions())

        // The user has turned on limit ad tracking
        RuntimeEnvironment.getApplication().getSharedPreferences("advertising_id", Context.MODE_PRIVATE)
            .edit().putBoolean("limit_ad_tracking", true).commit()
        var latParams: ReadableMap? = null
        // The latParams!! on the next line throws unless getLatParams calls its callback before
        // returning.
        oneTrust.getLatParams { latParams = it as ReadableMap }
        assertEquals(1, latParams!!.getInt("is_lat"))
    }

    @Test
    fun loadBannerShowsTheDebugButtonAndSendsTheFailureToJavaScript() {
        val activity = launchShell()
        val reactContext = hostContext(activity)
        val manager = viewManager(activity, "RNTBannerView", reactContext)
        // Tag 11 is the view id that appears first in the expected receiveEvent log line.
        val banner = manager.createView(11, ThemedReactContext(reactContext, activity))
        manager.updateProperties(banner, mapOf("adUnitID" to "/6499/example/banner", "adSize" to "banner", "debuggerValue" to "Enabled"))
        manager.receiveCommand(banner, COMMAND_LOAD_BANNER, null)
        // Idling lets the bid request's posted failure and any other main-thread work finish
        // before visibility and the log are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.adDebugButton)!!.visibility)
        // Only the exact text counts, so a change in the event name, view tag or error map fails
        // this check.
        assertTrue(ShadowLog.getLogsForTag("ReactContext").any { it.msg == "RCTEventEmitter.receiveEvent[11, onAdFailedToLoad, {errorCode=3}]" })
    }

    @Test
    fun aNewAdUnitIdReplacesTheAdViewUnderTheDebugButton() {
        val activity = launchShell()
        val reactContext = hostContext(activity)
        val manager = viewManager(activity, "RNTBannerView", reactContext)
        val banner = manager.createView(12, ThemedReactContext(reactContext, activity)) as ViewGroup
        manager.updateProperties(banner, mapOf("adUnitID" to "/6499/example/banner"))
        manager.updateProperties(banner, mapOf("adUnitID" to "/6499/example/other"))
        // Exactly two children in this order: the ad view built for the second unit id sits before
        // the debug button, and no view from the first id remains.
        assertEquals(listOf(PublisherAdView::class.java, Button::class.java), banner.children.map { it.javaClass }.toList())
    }

    @Test
    fun aReplayAfterTheVideoCompletedSendsPlayAgain() {
        val player = showPlayer(launchShell(), mapOf("file" to VIDEO))
        // Clears events from player setup so that only the dispatched events below are counted.
        ShadowLog.reset()
        listOf(PlayEvent(), CompleteEvent(), PlayEvent()).forEach(player::dispatch)
        // A play that follows a completion must also reach JavaScript, giving two onPlay events
        // for tag 31.
        assertEquals(2, jsCalls().count { it == "RCTEventEmitter.receiveEvent[31, onPlay, null]" })
    }

    @Test
    fun thePlayerSendsItsAdBreakPlayAndTimeToJavaScript() {
        val player = showPlayer(launchShell(), mapOf("file" to VIDEO, "adTagUrl" to AD_TAG))
        val item = player.playlist!!.single()
        assertEquals(VIDEO, item.file)
        // The preroll's tag is the ad tag with a query string starting rdid= appended.
        assertTrue(item.adSchedule!!.single().tag.startsWith("$AD_TAG?rdid="))
        ShadowLog.reset()
        listOf(AdBreakStartEvent("vast", "pre"), AdCompleteEvent("vast", "video/mp4", AD_TAG), PlayEvent(), TimeEvent(12.5, 60.0))
            .forEach(player::dispatch)
        // List equality checks both the order of the events and that nothing else reached
        // JavaScript after the reset.
        assertEquals(
            listOf(
                "RCTEventEmitter.receiveEvent[31, onAdStarted, {adPosition=pre, client=vast}]",
                "RCTEventEmitter.receiveEvent[31, onAdComplete, {creativeType=video/mp4, client=vast, tag=$AD_TAG}]",
                "RCTEventEmitter.receiveEvent[31, onPlay, null]",
                "RCTEventEmitter.receiveEvent[31, onTime, {timeCurrent=12.5, timeTotal=60.0}]",
            ),
            jsCalls(),
        )
    }

    @Test
    fun updateDataLayerShowsTheLayerAndSendsTheFrameTime() {
        val activity = launchShell()
        val map = showRadar(activity)
        ShadowLog.reset()
        (nativeModule(activity, "RNTMapManager") as RadarInteractor).updateDataLayer(2)
        // The layer switch is posted to the main thread, so the map only reflects it after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TemperatureLand", map.activeRasterLayer!!.name)
        assertEquals(WSIMapRasterLayerDataDisplayMode.LOOPING, map.activeRasterLayerDataDisplayMode)
        val time = Date(map.frameTime!!)
        // Builds the expected text the same way from the map's own frame time: the weekday in
        // capitals, a space, then the timestamp format.
        val timestamp = "${DAY_OF_WEEK_FORMAT.format(time).uppercase()} ${TIMESTAMP_FORMAT.format(time)}"
        assertTrue(jsCalls().contains("RCTDeviceEventEmitter.emit[$EVENT_TIMESTAMP_UPDATED, {timestampValue=$timestamp}]"))
    }

    @Test
    fun updateDataLayerFromTheForecastSendsTheNewLayersFrames() {
        val activity = launchShell()
        val map = showRadar(activity)
        val radar = nativeModule(activity, "RNTMapManager") as RadarInteractor
        radar.switchToFuture()
        // Reset after switchToFuture so that only events caused by updateDataLayer are checked.
        ShadowLog.reset()
        radar.updateDataLayer(0)
        shadowOf(Looper.getMainLooper()).idle()
        // The frame count is read from the map after the switch, so the event must carry the new
        // layer's count with the index at 0.
        assertTrue(jsCalls().contains("RCTDeviceEventEmitter.emit[$EVENT_FRAME_UPDATED, {totalFrameCount=${map.frameCount}, currentFrameIndex=0}]"))
    }

    @Test
    fun droppingTheRadarViewRemovesItsMapFragment() {
        val activity = launchShell()
        val reactContext = hostContext(activity)
        val manager = viewManager(activity, "RNTMap", reactContext)
        manager.onDropViewInstance(manager.createView(22, ThemedReactContext(reactContext, activity)))
        // Fragment transactions commit asynchronously; without executing them the fragment would
        // still be found.
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag(TAG_RADAR_MAP_FRAGMENT))
    }

    @Test
    fun aRecreatedRadarActivityHasOneMapFragment() {
        // recreate destroys the activity and builds it again from saved state, where a restored
        // fragment plus a fresh add would give two under the tag.
        val activity = Robolectric.buildActivity(RadarMapActivity::class.java).setup().recreate().get()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == TAG_RADAR_MAP_FRAGMENT })
    }

    @Test
    fun theIconSuppliersGiveTheIconsOfAStormCellAndATropicalTrack() {
        val context = RuntimeEnvironment.getApplication()
        // iconName maps each bitmap back to the drawable resource it was decoded from, through
        // Robolectric's bitmap shadow.
        assertEquals("map_stormcell_type3", iconName(StormCellIconSupplier(TWCMapSDKStormCellsStyler(context), 3).invoke()))
        assertEquals("map_trop_hurricane", iconName(TropicalTrackIconSupplier(TWCMapSDKTropicalTracksStyler(context), 14).invoke()))
    }
}
