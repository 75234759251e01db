// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have. The map's state: camera, base layer, the raster layers and geo overlays it offers, the
// active raster layer and its frames, whose times follow the looping time limits; nothing is drawn.
package com.wsi.mapsdk.map

import com.wsi.mapsdk.utils.WCameraPosition
import java.util.concurrent.TimeUnit

/**
 * The map behind a [WSIMapView].
 */
class WSIMap {
    private var cameraPosition: WCameraPosition? = null
    private var baseLayer: String? = null

    /** The raster layers the map offers, each with past and forecast frames. */
    val availableRasterLayers: List<WSIMapRasterLayer> =
        listOf("Radar", "RadarOverSatellite", "TemperatureLand", "WindSpeed", "Snowfall").map {
            WSIMapRasterLayer(it, WSIMapRasterLayerTimeDisplayMode.values().toSet())
        }

    /** The geo overlays the map offers, all off at first. */
    val allGeoOverlays: List<WSIMapGeoOverlay> =
        listOf("Flood", "Marine", "Severe", "Other", "Earthquakes", "Lightning", "TropicalTracks").map {
            WSIMapGeoOverlay(it)
        }

    /** The raster layer shown: the radar (the first one) until the code picks another. */
    var activeRasterLayer: WSIMapRasterLayer? = availableRasterLayers.first()
    var activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC
    var activeRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST
    var activeRasterLayerTilesFrame = 0
    private var loopingLimits = 0L to 0L

    /** The frame shown, the frames of the active layer and the time of the frame shown. */
    val frameIndex: Int get() = activeRasterLayerTilesFrame
    val frameCount: Int get() = frameTimes().size
    val frameTime: Long? get() = frameTimes().getOrNull(activeRasterLayerTilesFrame)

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

    // The active layer's frame times, oldest first: one every FRAME_STEP_MILLIS over the looping
    // limit of the time mode, up to the last step boundary (past) or from it (future).
    private fun frameTimes(): List<Long> {
        if (activeRasterLayer == null) return emptyList()
        val now = System.currentTimeMillis() / FRAME_STEP_MILLIS * FRAME_STEP_MILLIS
        val past = activeRasterLayerTimeDisplayMode == WSIMapRasterLayerTimeDisplayMode.PAST
        val limit = if (past) loopingLimits.first else loopingLimits.second
        val start = if (past) now - limit else now
        return List((limit / FRAME_STEP_MILLIS).toInt() + 1) { start + it * FRAME_STEP_MILLIS }
    }
}

/** The time between two frames of a layer. */
private val FRAME_STEP_MILLIS = TimeUnit.MINUTES.toMillis(15)
