// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have.
package com.wsi.mapsdk.map

/**
 * A raster data layer (radar, temperature...) and the time modes it has.
 */
class WSIMapRasterLayer(val name: String, private val timeDisplayModes: Set<WSIMapRasterLayerTimeDisplayMode>) {
    fun supportsTimeDisplayMode(mode: WSIMapRasterLayerTimeDisplayMode) = mode in timeDisplayModes
}
