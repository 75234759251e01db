/*
 * Gives React Native one native module, OneTrustModule, and no view managers.
 */
package com.evvivan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers [OneTrustModule] (OneTrust consent) with React Native.
 */
class OneTrustPackage : ReactPackage {
    /**
     * Each call builds a new module tied to the reactContext it is given.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(OneTrustModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> = emptyList()
}
