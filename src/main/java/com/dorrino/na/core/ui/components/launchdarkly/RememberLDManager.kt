/*
 * Wraps the app's FeatureFlagManager in a small class that composables reach through
 * rememberLDManager. That function takes the manager from the Hilt graph through an entry point
 * and keeps one wrapper per application context across recompositions.
 */
package com.dorrino.na.core.ui.components.launchdarkly

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.dorrino.na.core.common.di.FeatureFlagManagerEntryPoint
import com.dorrino.na.core.common.featureflags.FeatureFlagManager
import dagger.hilt.EntryPoints

/** Boolean feature flags for composables, read through the app's FeatureFlagManager. */
class LDManager(
    private val featureFlagManager: FeatureFlagManager,
) {
    /**
     * All four readers make the same featureFlagManager.get call with the key and the fallback;
     * they differ only in name.
     */
    fun getBoolean(key: String, default: Boolean): Boolean = featureFlagManager.get(key, default)

    fun getBooleanFlag(key: String, defaultValue: Boolean): Boolean = featureFlagManager.get(key, defaultValue)

    fun boolVariation(key: String, defaultValue: Boolean): Boolean = featureFlagManager.get(key, defaultValue)

    fun isEnabled(key: String, default: Boolean): Boolean = featureFlagManager.get(key, default)
}

/** The flag manager over the app's FeatureFlagManager. */
@Composable
fun rememberLDManager(): LDManager {
    val context = LocalContext.current.applicationContext
    return remember(context) {
        LDManager(EntryPoints.get(context, FeatureFlagManagerEntryPoint::class.java).featureFlagManager())
    }
}
