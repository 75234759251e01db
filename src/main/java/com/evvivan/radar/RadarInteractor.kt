/*
 * Connects React Native JavaScript to the radar map: each @ReactMethod looks up the map view
 * inside the radar fragment of the current activity and does nothing when that fragment cannot be
 * found. Camera moves, layer switches and base-layer changes are posted to a Handler on the main
 * looper, so they run on the main thread in the order they were posted. The playback, time-mode,
 * frame and overlay setters write the map directly on the calling thread. Most methods that change
 * the map then report the current frame through emitCurrentFrame, and updateDataLayer also reports
 * which time modes the new layer supports.
 */
package com.evvivan.radar

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.evvivan.R
import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class RadarInteractor(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript reaches the methods below through the module registered under this name.
     */
    override fun getName(): String {
        return "RNTMapManager"
    }

    private fun getContext(): ReactApplicationContext {
        return reactApplicationContext
    }

    /**
     * A Handler runs posted work one item at a time in first-in, first-out order, and
     * updateDataLayer depends on that order.
     */
    private val mHandler = Handler(reactApplicationContext.mainLooper)
    private lateinit var mRunnable: Runnable
    /**
     * Returns null when there is no current activity, when it is not a FragmentActivity, or when
     * no RadarMapFragment carries the tag; a found fragment must already have created its view.
     */
    private fun getMapView(): WSIMapView? {
        val fragment =
            (getContext().currentActivity as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentByTag(TAG_RADAR_MAP_FRAGMENT) as? RadarMapFragment ?: return null
        return fragment.view!!.findViewById<WSIMapView>(R.id.mapView)
    }

    @ReactMethod
    fun locateUser() {
        val mapView = getMapView() ?: return

        val context = reactApplicationContext
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // One enabled provider, GPS or network, is enough, and either fine or coarse permission is
        // enough.
        val isLocationAvailable =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        val hasPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (!isLocationAvailable || !hasPermission) { // If location is off or no permission is granted, don't show the search dialog
            val locateUserDisabledListener =
                DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
            // The only button cancels the dialog, and setCancelable(false) stops back presses or
            // outside taps from closing it.
            AlertDialog.Builder(context.currentActivity)
                    .setTitle("Location Disabled")
                    .setMessage("Enable it first, then try again")
                    .setCancelable(false)
                    .setNeutralButton(android.R.string.ok, locateUserDisabledListener)
                    .show()
        } else {
            // Uses a fixed zoom of 9.0, not the DEFAULT_ZOOM that renderLocation uses.
            val gotoLocation = { location: Location ->
                val cameraPosition = WCameraPosition.newLatLngZoom(
                    WLatLng(location.latitude, location.longitude), 9.0
                )
                // Posted like the other map changes: the view is changed on the main thread.
                mHandler.post { mapView.wsiMap.moveCamera(cameraPosition) }
            }

            val providers = locationManager.allProviders
            // Takes the last known fix from every provider, so the map can move at once without
            // waiting for a new fix. Accuracy is an error radius: the smallest is the best fix.
            val cachedBestLocation =
                providers.mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
                    .sortedBy { it.accuracy }.firstOrNull()
            // Live updates are requested only when no provider has a cached fix.
            if (cachedBestLocation != null) {
                gotoLocation(cachedBestLocation)
            } else {
                // Declared before the dialog so the Cancel callback can capture it; the callback
                // reads the variable when clicked, so it sees the listener assigned below.
                var listener: LocationListener? = null
                val searchDialog =
                    AlertDialog.Builder(context.currentActivity).setTitle("Searching for your location")
                        .setMessage("This might take a while...").setCancelable(false)
                        .setNeutralButton(android.R.string.cancel) { _, _ ->
                            listener?.let(locationManager::removeUpdates)
                        }.show()
                listener = object : LocationListener {
                    // The first fix from any provider ends the search: it moves the camera, closes
                    // the dialog and unregisters the listener from every provider it was
                    // registered with.
                    override fun onLocationChanged(location: Location) {
                        location?.let { 
                            gotoLocation(it)
                            searchDialog.cancel()
                            locationManager.removeUpdates(this) 
                        }
                    }
                    // These are no-ops, so a provider that turns off does not end the search; the
                    // dialog stays open until a fix arrives or the user cancels.
                    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
                    override fun onProviderEnabled(provider: String) {}
                    override fun onProviderDisabled(provider: String) {}
                }
                providers.forEach {
                    // Registers on every provider with a 500 ms minimum interval and a 1 metre
                    // minimum distance; a null Looper delivers callbacks on the calling thread's
                    // looper.
                    locationManager.requestLocationUpdates(it, 500L, 1f, listener, null)
                }
                // An activity destroyed while the dialog waits ends the search with it.
                (context.currentActivity as? FragmentActivity)?.let { activity ->
                    mHandler.post { activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) listener?.let(locationManager::removeUpdates) }) }
                }
            }
        }
    }

    @ReactMethod
    fun updateDataLayer(id: Int) {
        val mapView = getMapView() ?: return
        if (!mapView.isReady) return

        // Maps the JavaScript id to an SDK layer name; for example, id 7 logs a warning and
        // selects "Radar".
        val layerName = when(id) {
            0 -> "Radar"
            1 -> "RadarOverSatellite"
            2 -> "TemperatureLand"
            3 -> "WindSpeed"
            4 -> "Snowfall"
            else -> {
                Log.w("RadarMap", "Can't find data layer with id $id, falling back to Precipitation Layer")
                "Radar"
            }
        }

        val wsiMap = mapView.wsiMap
        // Matches names without regard to case. If the SDK has no such layer, the first runnable
        // still disables all raster layers but activates none, and the second runnable does
        // nothing.
        val layer = wsiMap.availableRasterLayers.find { it.name.equals(layerName, true) }
        mRunnable = Runnable {
            wsiMap.disableAllRasterLayers()
            layer?.let { wsiMap.activeRasterLayer = it }

            wsiMap.activeRasterLayerDataDisplayMode =
                WSIMapRasterLayerDataDisplayMode.LOOPING
            wsiMap.activeRasterLayerTimeDisplayMode =
                WSIMapRasterLayerTimeDisplayMode.PAST
        }
        // The switch is only queued here; the limits and frame below are queued after it, so they
        // apply to the new layer.
        mHandler.post(mRunnable)

        mHandler.post { layer?.let {
            // layerName is compared after the fallback, so unknown ids also get the radar limits
            // of 60 minutes and 6 hours (3,600,000 and 21,600,000 ms); every other layer gets 120
            // minutes and 7 hours.
            if (layerName == "Radar" || layerName == "RadarOverSatellite") wsiMap.setTimeLimitsForLooping(
                TimeUnit.MINUTES.toMillis(60), TimeUnit.HOURS.toMillis(6));
            else wsiMap.setTimeLimitsForLooping(TimeUnit.MINUTES.toMillis(120), TimeUnit.HOURS.toMillis(7));

            // Sends whether the new layer supports the PAST and FUTURE time modes.
            reactApplicationContext.emitLayerUpdate(
                it.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST),
                it.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE))
            reactApplicationContext.emitCurrentFrame(wsiMap)
        } }
    }

    @ReactMethod
    fun updateMapType(id: Int) {
        val mapView = getMapView()
        if (mapView != null) {
            val wsiMap = mapView.wsiMap
            if (wsiMap != null) {
                // Ids other than 0 and 1 fall back to "LIGHT" after logging a warning.
                val layerName = when(id) {
                    0 -> "LIGHT"
                    1 -> "SATELLITE"
                    else -> {
                        Log.w("RadarMap", "Can't find map type id $id, falling back to Default Layer")
                        "LIGHT"
                    }
                }
                mRunnable = Runnable { wsiMap.selectBaseLayer(layerName) }
                mHandler.post(mRunnable)
                reactApplicationContext.emitCurrentFrame(wsiMap)
            }
        }
    }

    @ReactMethod
    fun renderLocation(latitude: Double, longitude: Double) {
        val mapView = getMapView() ?: return

        // Unlike locateUser, this move uses DEFAULT_ZOOM.
        mRunnable = Runnable {
            mapView.wsiMap.moveCamera(WCameraPosition.newLatLngZoom(
                WLatLng(latitude, longitude), DEFAULT_ZOOM)
            )
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun pause() {
        // Switching between STATIC and LOOPING changes only the data display mode; the time mode
        // and the current frame stay as they are.
        getMapView()?.let { mapView ->
            mapView.wsiMap.activeRasterLayerDataDisplayMode =
                WSIMapRasterLayerDataDisplayMode.STATIC
        }
    }

    @ReactMethod
    fun play() {
        getMapView()?.let { mapView ->
            mapView.wsiMap.activeRasterLayerDataDisplayMode =
                WSIMapRasterLayerDataDisplayMode.LOOPING
        }
    }


    @ReactMethod
    fun setToPastInitial() {
        // Unlike switchToPast, this sets PAST without resetting the frame or emitting anything.
        getMapView()?.wsiMap?.let { wsiMap ->
            wsiMap.activeRasterLayerTimeDisplayMode =
                WSIMapRasterLayerTimeDisplayMode.PAST
        }
    }

    @ReactMethod
    fun switchToPast(shouldRestartScrubber: Boolean = true) {
        getMapView()?.wsiMap?.let { wsiMap ->
            wsiMap.activeRasterLayerTimeDisplayMode =
                WSIMapRasterLayerTimeDisplayMode.PAST
            if (shouldRestartScrubber) {
                wsiMap.activeRasterLayerTilesFrame = 0
                reactApplicationContext.emitCurrentFrame(wsiMap)
            }
        }
    }

    @ReactMethod
    fun switchToFuture() {
        getMapView()?.wsiMap?.let { wsiMap ->
            wsiMap.activeRasterLayerTimeDisplayMode =
                WSIMapRasterLayerTimeDisplayMode.FUTURE
            // The frame is reset every time the map switches to future, and the reset frame 0 is
            // reported.
            wsiMap.activeRasterLayerTilesFrame = 0
            reactApplicationContext.emitCurrentFrame(wsiMap)
        }
    }

    @ReactMethod
    fun updateFrameIndex(index: Int) {
        getMapView()?.wsiMap?.let { wsiMap ->
            wsiMap.activeRasterLayerTilesFrame = index
            reactApplicationContext.emitCurrentFrame(wsiMap)
        }
    }

    @ReactMethod
    fun updateOverlaySetting(id: Int, value: Boolean) {
        getMapView()?.wsiMap?.let { wsiMap ->
            val mapView = getMapView() ?: return

            if (!mapView.isReady) return

            // Maps the id to an overlay name; an unknown id logs a warning and returns from the
            // whole method, so nothing is emitted.
            val layerName = when(id) {
                0 -> "AlertColors"
                1 -> "Earthquakes"
                2 -> "Lightning"
                3 -> "TropicalTracks"
                else -> {
                    Log.w("RadarMap", "Can't find overlay setting with overlayId $id")
                    return;
                }
            }

            // Writes isActive only when it differs from the requested value, so asking for the
            // current state leaves the overlay untouched.
            val setOverlay = { layer: WSIMapGeoOverlay, value: Boolean ->
                if (layer.isActive != value)
                    layer.isActive = value
            }
            // "AlertColors" controls four overlays at once; for example, id 0 with true turns on
            // Flood, Marine, Severe and Other, and any of these the map lacks is skipped.
            if (layerName == "AlertColors") {
                wsiMap.allGeoOverlays.find { it.name.equals("Flood", ignoreCase = true) }?.let {
                    setOverlay(it, value) }
                wsiMap.allGeoOverlays.find { it.name.equals("Marine", ignoreCase = true) }?.let {
                    setOverlay(it, value) }
                wsiMap.allGeoOverlays.find { it.name.equals("Severe", ignoreCase = true) }?.let {
                    setOverlay(it, value) }
                wsiMap.allGeoOverlays.find { it.name.equals("Other", ignoreCase = true) }?.let {
                    setOverlay(it, value) }
            }
            else wsiMap.allGeoOverlays
                .find { it.name.equals(layerName, ignoreCase = true) }?.let { setOverlay(it, value) }
            // Reached for every known id, even when no overlay matched the name.
            reactApplicationContext.emitCurrentFrame(wsiMap)
        }
    }

    private var locationMarkerRef: WeakReference<WSIMarkerView> = WeakReference(null)
}
