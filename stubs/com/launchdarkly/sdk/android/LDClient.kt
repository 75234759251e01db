// Stand-in for com.launchdarkly.sdk.android.LDClient of the LaunchDarkly Android SDK
// (com.launchdarkly:launchdarkly-android-client-sdk), which the build cannot have. Instead of
// asking LaunchDarkly's servers, it answers flag values from local settings: the shared
// preferences file "launchdarkly_flags", one boolean per flag key. Writing a key there is how a
// flag is changed, and the listeners registered for that key are told of it.
package com.launchdarkly.sdk.android

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's single flag client. [get] never fails: until [init] has given it the application,
 * every variation answers its default value.
 */
class LDClient private constructor() {
    @Volatile
    private var preferences: SharedPreferences? = null

    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<FeatureFlagChangeListener>>()

    // Held in a field: SharedPreferences keeps its change listeners only weakly.
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null) {
            listeners[key]?.forEach { it.onFeatureFlagChange(key) }
        }
    }

    /** The boolean value of [flagKey], or [defaultValue] when the local settings have none. */
    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean =
        preferences?.getBoolean(flagKey, defaultValue) ?: defaultValue

    /** Tells [listener] of every later change of [flagKey]. */
    fun registerFeatureFlagListener(flagKey: String, listener: FeatureFlagChangeListener) {
        listeners.getOrPut(flagKey) { CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    /** Stops telling [listener] of changes of [flagKey]. */
    fun unregisterFeatureFlagListener(flagKey: String, listener: FeatureFlagChangeListener) {
        listeners[flagKey]?.remove(listener)
    }

    private fun attach(application: Application) {
        val settings = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A new application (each test under Robolectric) brings its own settings.
        if (settings !== preferences) {
            preferences?.unregisterOnSharedPreferenceChangeListener(preferenceListener)
            settings.registerOnSharedPreferenceChangeListener(preferenceListener)
            preferences = settings
        }
    }

    companion object {
        /** The shared preferences file the flag values are read from. */
        const val PREFERENCES_NAME = "launchdarkly_flags"

        private val instance = LDClient()

        /**
         * Stands in for the SDK's init(application, config, context, startWaitSeconds): gives the
         * client its local settings and returns it. Calling it again with the same application
         * changes nothing.
         */
        @JvmStatic
        fun init(application: Application): LDClient = instance.also { it.attach(application) }

        /** The client instance. */
        @JvmStatic
        fun get(): LDClient = instance
    }
}
