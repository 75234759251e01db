// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have.
package com.wsi.mapsdk.utils

/**
 * Where the map camera looks, and how close.
 */
data class WCameraPosition(val target: WLatLng, val zoom: Double) {
    companion object {
        fun newLatLngZoom(target: WLatLng, zoom: Double) = WCameraPosition(target, zoom)
    }
}
