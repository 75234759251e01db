package com.dorrino.na.core.common.service

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This installation's device id: a random UUID made on first use and kept in the app's private
 * preferences, so it stays the same until the app's data is cleared.
 */
@Singleton
class DeviceIdProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val lock = Any()

    /** The device id. */
    suspend fun getDeviceId(): String = withContext(Dispatchers.IO) {
        synchronized(lock) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getString(KEY_DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }
        }
    }

    private companion object {
        const val PREFS_NAME = "device"
        const val KEY_DEVICE_ID = "device_id"
    }
}
