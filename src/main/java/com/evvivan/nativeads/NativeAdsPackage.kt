package com.evvivan.nativeads

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the banner ad view ([NativeAdViewManager], "RNTBannerView") with React Native.
 */
class NativeAdsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> =
        listOf(NativeAdViewManager())
}

/**
 * The constant that exports [eventName] to JavaScript as a bubbling event of the same name.
 */
fun exportedEventTypeConstant(eventName: String): Pair<String, Map<String, Map<String, String>>> =
    eventName to mapOf("phasedRegistrationNames" to mapOf("bubbled" to eventName))
