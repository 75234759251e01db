package com.evvivan

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The README's start command for the React Native shell (not part of `mvn test`): launches the
 * shell's MainActivity under its own MainApplication with a push payload in the launch intent,
 * does the React Native host's part and prints what the shell set up: each package with its
 * native modules and view managers, then the launch options handed to the React root view.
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
fun MainActivity.launchOptions(): Bundle =
    (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView).appProperties
