// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have.
package com.wsi.mapsdk.map

/**
 * A geo overlay (alerts, earthquakes, lightning, tropical tracks), on or off.
 */
class WSIMapGeoOverlay(val name: String, var isActive: Boolean = false)
