// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have.
package com.wsi.mapsdk.map

/**
 * Whether a raster layer shows past or forecast frames.
 */
enum class WSIMapRasterLayerTimeDisplayMode {
    PAST,
    FUTURE,
}
