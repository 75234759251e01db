// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have.
package com.wsi.mapsdk.utils

/**
 * A point on the map.
 */
data class WLatLng(val latitude: Double, val longitude: Double)
