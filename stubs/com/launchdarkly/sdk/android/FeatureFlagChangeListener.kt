// Stand-in for com.launchdarkly.sdk.android.FeatureFlagChangeListener of the LaunchDarkly Android
// SDK (com.launchdarkly:launchdarkly-android-client-sdk), which the build cannot have. Same
// package, name and method as the SDK's interface.
package com.launchdarkly.sdk.android

/**
 * Told by [LDClient] when the value of a flag it was registered for changes.
 */
fun interface FeatureFlagChangeListener {
    /** Called with the key of the flag whose value changed. */
    fun onFeatureFlagChange(flagKey: String)
}
