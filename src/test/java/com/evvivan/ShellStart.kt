package com.evvivan

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.evvivan.radar.RadarInteractor
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.events.AdBreakEndEvent
import com.longtailvideo.jwplayer.events.AdBreakStartEvent
import com.longtailvideo.jwplayer.events.AdCompleteEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.weather.mapsdk.styler.TWCMapSDKStormCellsStyler
import com.weather.mapsdk.styler.TWCMapSDKTropicalTracksStyler
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapView
import map.icon.StormCellIconSupplier
import map.icon.TropicalTrackIconSupplier
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command for the React Native shell (not part of `mvn test`): launches the
 * shell's MainActivity under its own MainApplication with a push payload in the launch intent,
 * does the React Native host's part and prints what the shell set up: each package with its
 * native modules and view managers, the launch options handed to the React root view, then what
 * JavaScript hears from the JW Player and the radar map, and the map icons the weather map SDK gets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ShellStart {
    @Test
    fun start() {
        val activity = launchShell()
        printPackages(activity)
        println("---- launch options ----")
        println(activity.launchOptions())
        printPlayer(activity)
        printRadar(activity)
        printIcons(activity)
    }

    // JavaScript shows a video with a preroll; the SDK then plays the ad break, the video and a pause.
    private fun printPlayer(activity: MainActivity) {
        println("---- JW Player: events to JavaScript ----")
        val player = showPlayer(activity, mapOf("file" to VIDEO, "adTagUrl" to AD_TAG, "ccOn" to true))
        player.playlist!!.forEach { println("playlist item ${it.file}, preroll ${it.adSchedule?.map { adBreak -> adBreak.tag }}") }
        ShadowLog.reset()
        listOf(
            AdBreakStartEvent("vast", "pre"), AdPlayEvent("video/mp4", AD_TAG), AdCompleteEvent("vast", "video/mp4", AD_TAG),
            AdBreakEndEvent(), PlayEvent(), TimeEvent(12.5, 60.0), PauseEvent(),
        ).forEach(player::dispatch)
        jsCalls().forEach(::println)
    }

    // JavaScript shows the radar map, picks the radar layer, turns lightning on and plays the loop.
    private fun printRadar(activity: MainActivity) {
        println("---- radar: events to JavaScript ----")
        ShadowLog.reset()
        val map = showRadar(activity)
        val radar = nativeModule(activity, "RNTMapManager") as RadarInteractor
        radar.updateDataLayer(0)
        // The main thread switches the layer before JavaScript's next call arrives.
        shadowOf(Looper.getMainLooper()).idle()
        radar.updateOverlaySetting(2, true)
        radar.play()
        shadowOf(Looper.getMainLooper()).idle()
        jsCalls().forEach(::println)
        val overlays = map.allGeoOverlays.filter { it.isActive }.map { it.name }
        println("layer ${map.activeRasterLayer?.name}, ${map.activeRasterLayerDataDisplayMode}, ${map.frameCount} frames, overlays on $overlays")
    }

    // The weather map SDK's stylers ask for the icon of each kind of storm cell and tropical track.
    private fun printIcons(activity: MainActivity) {
        println("---- map icons ----")
        val stormCells = TWCMapSDKStormCellsStyler(activity)
        println("storm cells: " + (0..11).joinToString { "$it ${iconName(StormCellIconSupplier(stormCells, it).invoke())}" })
        val tracks = TWCMapSDKTropicalTracksStyler(activity)
        println("tropical tracks: " + (0..15).joinToString { "$it ${iconName(TropicalTrackIconSupplier(tracks, it).invoke())}" })
    }

    private fun printPackages(activity: MainActivity) {
        val reactContext = hostContext(activity)
        println("---- packages ----")
        for (reactPackage in activity.reactPackages) {
            println(reactPackage.javaClass.simpleName)
            reactPackage.createNativeModules(reactContext).forEach { println("  native module ${it.name}") }
            reactPackage.createViewManagers(reactContext).forEach { println("  view manager ${it.name}") }
        }
    }
}

/** A push notification's payload, as the launch intent carries it under "notification". */
val pushPayload: Bundle = bundleOf("destinationType" to "article", "destinationId" to "1001")

/** Launches the shell's MainActivity as a tapped push notification does, with [pushPayload]. */
fun launchShell(): MainActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("notification", pushPayload)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The packages that the React Native host of the shell registers. */
val MainActivity.reactPackages: List<ReactPackage>
    get() = (application as MainApplication).reactNativeHost.reactInstanceManager.packages

/** The context that the host hands to the packages, with [activity] in front. */
fun hostContext(activity: MainActivity) = ReactApplicationContext(activity).apply { onHostResume(activity) }

/** The launch options that the activity handed to its React root view. */
fun MainActivity.launchOptions(): Bundle = findRootView(this).appProperties

private fun findRootView(activity: MainActivity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView

/** A native module of the shell's packages, by its JavaScript name. */
fun nativeModule(activity: MainActivity, name: String) =
    activity.reactPackages.flatMap { it.createNativeModules(hostContext(activity)) }.first { it.name == name }

/** A view manager of the shell's packages, by its JavaScript name. */
@Suppress("UNCHECKED_CAST")
fun viewManager(activity: MainActivity, name: String, reactContext: ReactApplicationContext) =
    activity.reactPackages.flatMap { it.createViewManagers(reactContext) }.first { it.name == name } as ViewManager<View>

/** Makes the native view of the JavaScript component [name] with the tag [tag], sets [props] and shows it in the root view. */
fun showView(activity: MainActivity, name: String, tag: Int, props: Map<String, Any> = emptyMap()): View {
    val reactContext = hostContext(activity)
    val manager = viewManager(activity, name, reactContext)
    val view = manager.createView(tag, ThemedReactContext(reactContext, activity))
    manager.updateProperties(view, props)
    findRootView(activity).addView(view)
    return view
}

/** Shows the JW Player with [props] and waits until it is set up (its preroll's tag is built off the main thread). */
fun showPlayer(activity: MainActivity, props: Map<String, Any>): JWPlayerView {
    val view = showView(activity, "RNTJWPlayer", 31, props) as ViewGroup
    val deadline = System.currentTimeMillis() + 10_000
    while (view.childCount == 0 && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return view.getChildAt(0) as JWPlayerView
}

/** Shows the radar map and gives its map. */
fun showRadar(activity: MainActivity): WSIMap = showView(activity, "RNTMap", 21).findViewById<WSIMapView>(R.id.mapView)!!.wsiMap

/** A video and its preroll's ad tag, as JavaScript passes them. */
const val VIDEO = "https://cdn.example.com/videos/storm.mp4"
const val AD_TAG = "https://ads.example.com/vast/preroll"

/** What JavaScript was sent since the log was last reset (the React context stand-in logs it). */
fun jsCalls(): List<String> = ShadowLog.getLogsForTag("ReactContext").map { it.msg }

/** The name of the drawable that a map icon was made from. */
fun iconName(icon: Any?): String =
    RuntimeEnvironment.getApplication().resources.getResourceEntryName(shadowOf(icon as Bitmap).createdFromResId)
