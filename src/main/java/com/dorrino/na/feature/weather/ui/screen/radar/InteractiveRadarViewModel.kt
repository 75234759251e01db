package com.dorrino.na.feature.weather.ui.screen.radar

import androidx.lifecycle.ViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The interactive radar's map: the raster layer it shows (radar, or radar over the satellite's
 * clouds), the place it is centred on, and the frames of the layer's loop. The map is the TWC/WSI
 * map view that the screen inflates ([attachMap]); layers and frames come from it.
 */
@HiltViewModel
class InteractiveRadarViewModel @Inject constructor() : ViewModel() {
    private var map: WSIMap? = null

    private val _layer = MutableStateFlow(RADAR)

    /** The raster layer shown: [RADAR] or [RADAR_OVER_SATELLITE]. */
    val layer: StateFlow<String> = _layer.asStateFlow()

    private val _place = MutableStateFlow<UserLocationModel?>(null)

    /** The place the map is centred on. */
    val place: StateFlow<UserLocationModel?> = _place.asStateFlow()

    private val _frames = MutableStateFlow<List<Any>>(emptyList())

    /** The frames of the shown layer's loop, oldest first. */
    val frames: StateFlow<List<Any>> = _frames.asStateFlow()

    private val _frameTime = MutableStateFlow<Long?>(null)

    /** The time of the frame shown (epoch milliseconds); null without one. */
    val frameTime: StateFlow<Long?> = _frameTime.asStateFlow()

    /** Takes the map of [view] (the inflated map view); other views are ignored. */
    fun attachMap(view: Any?) {
        val wsiMap = (view as? WSIMapView)?.wsiMap ?: return
        if (wsiMap === map) return
        map = wsiMap
        wsiMap.selectBaseLayer("LIGHT")
        showLayer()
        _place.value?.let(::center)
    }

    /** Puts the satellite's clouds under the radar, or takes them away. */
    fun toggleClouds() {
        _layer.value = if (_layer.value == RADAR) RADAR_OVER_SATELLITE else RADAR
        showLayer()
    }

    /** Centres the map on [location]. */
    fun showPlace(location: UserLocationModel) {
        _place.value = location
        center(location)
    }

    /** Shows the loop's frame [index]. */
    fun showFrame(index: Int) {
        val wsiMap = map ?: return
        wsiMap.activeRasterLayerTilesFrame = index
        _frameTime.value = wsiMap.frameTime
    }

    /** Loops the layer's frames, or holds the frame shown. */
    fun setLooping(looping: Boolean) {
        map?.activeRasterLayerDataDisplayMode =
            if (looping) WSIMapRasterLayerDataDisplayMode.LOOPING else WSIMapRasterLayerDataDisplayMode.STATIC
    }

    private fun center(location: UserLocationModel) {
        val lat = location.latitude ?: return
        val lon = location.longitude ?: return
        map?.moveCamera(WCameraPosition.newLatLngZoom(WLatLng(lat, lon), 8.0))
    }

    // As the radar of the React Native shell (RadarInteractor.updateDataLayer): a layer the map
    // does not offer leaves the map as it is.
    private fun showLayer() {
        val wsiMap = map ?: return
        val raster = wsiMap.availableRasterLayers.find { it.name.equals(_layer.value, true) }
        if (raster != null) {
            wsiMap.disableAllRasterLayers()
            wsiMap.activeRasterLayer = raster
            wsiMap.activeRasterLayerDataDisplayMode = WSIMapRasterLayerDataDisplayMode.LOOPING
            wsiMap.activeRasterLayerTimeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST
            wsiMap.setTimeLimitsForLooping(TimeUnit.MINUTES.toMillis(60), TimeUnit.HOURS.toMillis(6))
        }
        _frames.value = List(wsiMap.frameCount) { it }
        _frameTime.value = wsiMap.frameTime
    }

    companion object {
        /** The radar layer. */
        const val RADAR = "Radar"

        /** The radar over the satellite's clouds. */
        const val RADAR_OVER_SATELLITE = "RadarOverSatellite"
    }
}
