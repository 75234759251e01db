// Stand-in for Google Maps for Compose (com.google.maps.android:maps-compose, not served here):
// GoogleMap takes the same settings and draws nothing but an empty box of its size; markers draw
// nothing.
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/** The map's kind of tiles. */
enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

/** What the map shows. */
data class MapProperties(
    val mapType: MapType = MapType.NORMAL,
    val isMyLocationEnabled: Boolean = false,
)

/** Which controls and gestures the map takes. */
data class MapUiSettings(
    val zoomControlsEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true,
    val tiltGesturesEnabled: Boolean = true,
)

/** The camera of a map; [position] is where it looks. */
class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    /** Where the camera looks. */
    var position: CameraPosition by mutableStateOf(position)
}

/** A camera state kept across recompositions, set up by [init] once. */
@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

/** Where a marker stands. */
class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    /** The marker's position. */
    var position: LatLng by mutableStateOf(position)
}

/** A map box: draws nothing but takes the place the map would. */
@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLongClick: ((LatLng) -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    Box(modifier = modifier) {
        content()
    }
}

/** A marker on the map: draws nothing. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun Marker(
    state: MarkerState = remember { MarkerState() },
    title: String? = null,
    snippet: String? = null,
) = Unit
