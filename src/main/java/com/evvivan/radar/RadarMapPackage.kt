package com.evvivan.radar

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the radar map with React Native: its view ([RadarMapManager], "RNTMap") and its
 * controls ([RadarInteractor], "RNTMapManager").
 */
class RadarMapPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RadarInteractor(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> =
        listOf(RadarMapManager())
}
