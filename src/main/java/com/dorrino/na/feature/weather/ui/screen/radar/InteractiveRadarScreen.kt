/*
 * Wires the interactive radar screen: it obtains the radar and forecast player view models and the
 * weather screen state, and keeps the effects that link them. Locations load once on entry, and
 * each change of the selected place recentres the radar. Once the map view is stored in
 * mapViewState, it is attached to the radar view model. Radar frames go to
 * weatherState.loadFrames, while the player's frame index and playing flag drive the map's frame
 * and looping. All other states are remembered here and passed to InteractiveRadarScreenContent,
 * whose result draws inside a Scaffold with a snackbar host.
 */
package com.dorrino.na.feature.weather.ui.screen.radar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.util.controller.rememberLocationPermissionController
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationUiAction
import com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer.ForecastPlayerViewModel
import com.dorrino.na.feature.weather.ui.screen.rememberWeatherScreenState
import com.wsi.mapsdk.map.WSIMapView

/**
 * The interactive radar, opened from the weather tab's radar for the place [locationKey] (a saved
 * place's id): the screen's states for [InteractiveRadarScreenContent] in a Scaffold. The radar
 * follows the weather's shown place; its frames go to the player. [onBack] leaves it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InteractiveRadarScreen(
    locationKey: String,
    onBack: () -> Unit,
) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so both view
    // models outlive recomposition and configuration changes.
    val radarViewModel = hiltViewModel<InteractiveRadarViewModel>()
    val forecastPlayerViewModel = hiltViewModel<ForecastPlayerViewModel>()
    // The weather state is built with the player's setFrames as its onLoadFrames.
    val weatherState = rememberWeatherScreenState(onLoadFrames = forecastPlayerViewModel::setFrames)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val radarFrames by radarViewModel.frames.collectAsState()
    val mapViewState = remember { mutableStateOf<Any>(Unit) }
    // mapViewState starts as Unit, so loading stays true until a WSIMapView is stored there;
    // derivedStateOf recomputes whenever mapViewState changes.
    val loadingState = remember { derivedStateOf { mapViewState.value !is WSIMapView } }
    val markerLocation = remember { mutableStateOf<Pair<Float, Float>?>(null) }
    val secondaryMarker = remember { mutableStateOf<Pair<Float, Float>?>(null) }
    val userSheetVisible = remember { mutableStateOf(false) }
    // Until locations load, the model carries only locationKey as id with every other field null;
    // its null latitude keeps the radar from centring on it.
    val location = ((weatherState.locationState as? UiState.Success)?.data)
        ?: LocationUiModel(UserLocationModel(locationKey, null, null, null, null, null, false), null, emptyList())

    // A grant is passed to the weather state; a denial does nothing here.
    val permissionController = rememberLocationPermissionController(
        onGranted = weatherState::onLocationPermissionGranted,
        onDenied = {},
    )
    val permissionFlowState = permissionController.permissionFlowState.collectAsState()
    // The Unit key runs the load once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        weatherState.userLocationViewModel.onAction(UserLocationUiAction.LoadLocations)
    }
    // The key compares by data class equality, so this reruns only when some field of the selected
    // place changes.
    LaunchedEffect(location.selectedLocation) {
        if (location.selectedLocation.latitude != null) radarViewModel.showPlace(location.selectedLocation)
        // A place picked in the search closes the saved places under it too.
        userSheetVisible.value = false
    }
    // attachMap ignores anything that is not a WSIMapView and a map already attached, so the
    // initial Unit and repeated values have no effect.
    LaunchedEffect(mapViewState.value) {
        radarViewModel.attachMap(mapViewState.value)
    }
    LaunchedEffect(radarFrames) {
        weatherState.loadFrames(radarFrames)
    }
    val frameIndexState = forecastPlayerViewModel.frameIndex.collectAsState()
    // Each index the player publishes is pushed to the map, and showFrame then refreshes the radar
    // view model's frameTime.
    LaunchedEffect(frameIndexState.value) {
        radarViewModel.showFrame(frameIndexState.value)
    }
    val playbackState = forecastPlayerViewModel.isPlaying.collectAsState()
    LaunchedEffect(playbackState.value) {
        radarViewModel.setLooping(playbackState.value)
    }

    // These remember calls run unconditionally and in a fixed order on each composition, as
    // remember's position-based storage requires.
    val content = InteractiveRadarScreenContent(
        controlsVisible = remember { mutableStateOf(true) },
        weatherState = weatherState,
        radarFrames = radarFrames,
        radarViewModel = radarViewModel,
        forecastPlayerViewModel = forecastPlayerViewModel,
        mapState = rememberAnyState("LIGHT"),
        markerState = rememberAnyState(R.drawable.ic_location),
        frameIndexState = frameIndexState,
        playbackState = playbackState,
        timelineState = forecastPlayerViewModel.frames.collectAsState(),
        loadingState = loadingState,
        zoomState = rememberAnyState(8.0),
        legendState = radarViewModel.layer.collectAsState(),
        dialogState = rememberAnyState(false),
        userLocationEnabled = rememberAnyState(false),
        mapCenterState = rememberAnyState(Unit),
        radarLayerState = rememberAnyState(InteractiveRadarViewModel.RADAR),
        alertState = rememberAnyState(false),
        isDialogVisible = remember { mutableStateOf(false) },
        onDismiss = onBack,
        scope = scope,
        location = location,
        context = context,
        locationKey = locationKey,
        userSheetVisible = userSheetVisible,
        locationTitle = location.selectedLocation.cityOrState.orEmpty(),
        locationSubtitle = location.selectedLocation.region.orEmpty(),
        searchSheetVisible = remember { mutableStateOf(false) },
        permissionSheetVisible = remember { mutableStateOf(false) },
        snackbarHostState = snackbarHostState,
        permissionSheetState = rememberModalBottomSheetState(),
        permissionController = permissionController,
        dialogSheetState = rememberModalBottomSheetState(),
        pointerState = rememberAnyState(Size.Zero),
        markerLocation = markerLocation,
        secondaryMarker = secondaryMarker,
        mapViewState = mapViewState,
        permissionFlowState = permissionFlowState,
    )
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { innerPadding ->
        content(innerPadding)
    }
}

/**
 * remember has no key, so only the first initial value counts and later arguments are ignored.
 */
@Composable
private fun rememberAnyState(initial: Any): MutableState<Any> = remember { mutableStateOf(initial) }
