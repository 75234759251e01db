package com.dorrino.na.core.ui.viewmodel.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.dorrino.na.core.ui.viewmodel.permissions.state.LocationState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's location, as the newest fix any enabled provider of the system's LocationManager
 * remembers. It asks for no new fix.
 */
@Singleton
class DeviceLocationProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Whether the app may read the device's location. */
    val hasPermission: Boolean
        get() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * [LocationState.Success] with the last known position, [LocationState.Denied] without the
     * permission, or [LocationState.Error] when no provider knows one.
     */
    suspend fun lastKnown(): LocationState = withContext(Dispatchers.IO) {
        if (!hasPermission) return@withContext LocationState.Denied
        val manager = context.getSystemService(LocationManager::class.java)
            ?: return@withContext LocationState.Error()
        val newest = manager.getProviders(true)
            .mapNotNull { provider -> lastKnownOrNull(manager, provider) }
            .maxByOrNull { it.time }
        newest?.let { LocationState.Success(it.latitude, it.longitude) } ?: LocationState.Error()
    }

    private fun lastKnownOrNull(manager: LocationManager, provider: String): Location? =
        try {
            manager.getLastKnownLocation(provider)
        } catch (e: SecurityException) {
            // The permission was revoked between the check and the read.
            null
        }
}
