// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng (play-services-maps, not
// served here): a position in degrees.
package com.google.android.gms.maps.model

/** A position, [latitude] and [longitude] in degrees. */
data class LatLng(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
)
