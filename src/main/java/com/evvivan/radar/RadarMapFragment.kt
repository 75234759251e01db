package com.evvivan.radar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evvivan.R
import com.facebook.react.bridge.ReactContext
import com.wsi.mapsdk.map.WSIMapView

/**
 * Holds the radar map view (id [R.id.mapView]) that [RadarInteractor] finds by the tag
 * [TAG_RADAR_MAP_FRAGMENT].
 */
class RadarMapFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_twc_map_view, container, false)

    /** Tells JavaScript the map's first frame. */
    fun initialize(reactContext: ReactContext) {
        view?.findViewById<WSIMapView>(R.id.mapView)?.let { reactContext.emitInitialFrame(it.wsiMap) }
    }
}
