// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have. The map's state: camera, base layer, raster layer and its frames, overlays.
package com.wsi.mapsdk.map

import com.wsi.mapsdk.utils.WCameraPosition

/**
 * The map behind a [WSIMapView].
 */
class WSIMap {
    private var cameraPosition: WCameraPosition? = null
    private var baseLayer: String? = null

    /** The raster layers the map offers; none without WSI's layer catalogue. */
    val availableRasterLayers: List<WSIMapRasterLayer> = emptyList()

    /** The geo overlays the map offers; none without WSI's layer catalogue. */
    val allGeoOverlays: List<WSIMapGeoOverlay> = emptyList()

    var activeRasterLayer: WSIMapRasterLayer? = null
    var activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC
    var activeRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST
    var activeRasterLayerTilesFrame = 0
    private var loopingLimits = 0L to 0L

    /** The frame shown, the frames of the active layer and the time of the frame shown. */
    val frameIndex: Int get() = activeRasterLayerTilesFrame
    val frameCount: Int = 0
    val frameTime: Long? = null

    fun moveCamera(position: WCameraPosition) {
        cameraPosition = position
    }

    fun selectBaseLayer(name: String) {
        baseLayer = name
    }

    fun disableAllRasterLayers() {
        activeRasterLayer = null
    }

    fun setTimeLimitsForLooping(pastMillis: Long, futureMillis: Long) {
        loopingLimits = pastMillis to futureMillis
    }
}
