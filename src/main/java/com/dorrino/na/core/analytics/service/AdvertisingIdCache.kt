package com.dorrino.na.core.analytics.service

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's advertising id, asked of Google Play services once and kept. It is null where
 * there is none (no Play services) or the user limits ad tracking.
 */
@Singleton
class AdvertisingIdCache @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val id: String? by lazy {
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()
            ?.takeUnless { it.isLimitAdTrackingEnabled }
            ?.id
    }

    /** The advertising id; the first call asks Play services, which blocks, so not on the main thread. */
    fun current(): String? = id
}
