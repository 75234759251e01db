package com.evvivan

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.evvivan.nativeads.COMMAND_LOAD_BANNER
import com.evvivan.nativeads.NativeAdViewManager
import com.facebook.ads.AdSettings
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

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
        val oneTrust = activity.reactPackages.flatMap { it.createNativeModules(reactContext) }
            .first { it.name == "OneTrustModule" } as OneTrustModule
        oneTrust.initializeModule()
        oneTrust.loadPreferenceCenter()
        val started = shadowOf(activity).nextStartedActivity
        val centre = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started)
            .setup().get()
        val categories = centre.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        categories.children.first { (it as TextView).text == "C0002" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(arrayOf("LDU"), AdSettings.getDataProcessingOptions())

        var latParams: ReadableMap? = null
        oneTrust.getLatParams { latParams = it as ReadableMap }
        assertEquals(1, latParams!!.getInt("is_lat"))
    }

    @Test
    fun loadBannerShowsTheDebugButtonAndSendsTheFailureToJavaScript() {
        val activity = launchShell()
        val reactContext = hostContext(activity)
        val manager = activity.reactPackages.flatMap { it.createViewManagers(reactContext) }
            .first { it.name == "RNTBannerView" } as NativeAdViewManager
        val banner = manager.createView(11, ThemedReactContext(reactContext, activity))
        manager.updateProperties(banner, mapOf("adUnitID" to "/6499/example/banner", "adSize" to "banner", "debuggerValue" to "Enabled"))
        manager.receiveCommand(banner, COMMAND_LOAD_BANNER, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.adDebugButton)!!.visibility)
        assertTrue(ShadowLog.getLogsForTag("ReactContext").any { it.msg == "RCTEventEmitter.receiveEvent[11, onAdFailedToLoad, {errorCode=3}]" })
    }
}
