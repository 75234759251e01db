package com.evvivan

import android.content.Context
import com.evvivan.nativeads.NativeAdViewManager
import com.evvivan.nativeads.ReactPublisherAdView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Does the React Native host's part for the shell: builds the app's packages, then calls a
 * native module method and sets a view prop as JavaScript would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ReactShellTest {
    @Test
    fun hostCallsOneTrustAndSetsABannerProp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user refused targeting cookies (C0002) in the consent centre
        activity.getSharedPreferences("onetrust_consent", Context.MODE_PRIVATE).edit().putInt("C0002", 0).commit()
        val app = activity.application as MainApplication
        val reactContext = ReactApplicationContext(app).apply { onHostResume(activity) }
        val packages = app.reactNativeHost.reactInstanceManager.packages

        val modules = packages.flatMap { it.createNativeModules(reactContext) }.associateBy { it.name }
        var consent: ReadableMap? = null
        (modules.getValue("OneTrustModule") as OneTrustModule).getConsentStatusForCategories { consent = it as ReadableMap }
        println("OneTrustModule.getConsentStatusForCategories -> $consent")
        assertEquals(0, consent!!.getInt("C0002"))
        assertEquals(-1, consent!!.getInt("C0004"))

        val banner = packages.flatMap { it.createViewManagers(reactContext) }
            .first { it.name == "RNTBannerView" } as NativeAdViewManager
        val view: ReactPublisherAdView = banner.createView(11, ThemedReactContext(reactContext, activity))
        banner.updateProperties(view, mapOf("adUnitID" to "/6499/example/banner", "pageId" to "home"))
        assertEquals("/6499/example/banner", view.adUnitID)
        assertEquals("home", view.pageId)
    }
}
