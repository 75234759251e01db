// Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (play-services-maps,
// not served here): where a map's camera looks.
package com.google.android.gms.maps.model

/** The camera looking at [target] from [zoom]. */
data class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
) {
    companion object {
        /** The camera at [target], zoomed to [zoom]. */
        @JvmStatic
        fun fromLatLngZoom(target: LatLng, zoom: Float): CameraPosition = CameraPosition(target, zoom)
    }
}
