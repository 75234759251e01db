package com.dorrino.na.feature.weather.ui.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * Helpers of the weather tab.
 */
object Util {

    /** A position; both parts null when it is not known. */
    data class Coordinates(val lat: Double?, val lon: Double?)

    /**
     * The device's newest last known position from any enabled provider, while the app may read
     * it; otherwise no position. It asks for no new fix.
     */
    fun getLocation(context: Context): Coordinates {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(LocationManager::class.java)
        if (!granted || manager == null) return Coordinates(null, null)
        val newest = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            // The permission was revoked between the check and the read.
            null
        }
        return Coordinates(newest?.latitude, newest?.longitude)
    }
}
