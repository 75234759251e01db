package com.dorrino.na.core.common.featureflags

import android.app.Application
import android.content.Context
import com.launchdarkly.sdk.android.LDClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the app's feature flags from LaunchDarkly. Creating it initialises the [LDClient], so
 * flags read through [LDClient.get] afterwards have their values too.
 */
@Singleton
class FeatureFlagManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val client: LDClient = LDClient.init(context.applicationContext as Application)

    /** The value of the boolean flag [key], or [defaultValue] when it has none. */
    fun get(key: String, defaultValue: Boolean): Boolean = client.boolVariation(key, defaultValue)
}
