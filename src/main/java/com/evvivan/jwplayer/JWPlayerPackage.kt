/*
 * Gives React Native one view manager for the JW Player view and no native modules.
 */
package com.evvivan.jwplayer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the JW Player view ([JWPlayerViewManager], "RNTJWPlayer") with React Native.
 */
class JWPlayerPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    /**
     * Each call makes a new JWPlayerViewManager, which registers under "RNTJWPlayer", the name
     * JavaScript uses for the view.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> =
        listOf(JWPlayerViewManager())
}
