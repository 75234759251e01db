/*
 * Builds the interactive radar screen out of state holders and view models handed to the
 * constructor: a centered marker overlay, an inflated map view, the radar controls, and up to
 * three sheets shown only on demand. Calling the instance with the scaffold's inner padding emits
 * everything into one padded Box, where later children draw on top of earlier ones. Each sheet
 * appears only while its MutableState flag is true, and the dismiss lambdas set it back to false,
 * so visibility lives entirely in those flags. The overlay writes its drawn size into pointerState
 * and the map view publishes itself through mapViewState for other code to read.
 */
package com.dorrino.na.feature.weather.ui.screen.radar

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.designsystem.components.dialogs.LocationPermissionDisabledDialog
import com.dorrino.na.core.designsystem.components.dialogs.PermissionDialogSheet
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.article.SheetDismissAction
import com.dorrino.na.core.ui.components.verticalvideo.components.ErrorRetryAction
import com.dorrino.na.feature.home.ui.screen.incidentscreen.PermissionGrantAction
import com.dorrino.na.feature.profile.ui.screen.password.OverlayToggleAction
import com.dorrino.na.feature.weather.ui.screen.AlertStateCallback
import com.dorrino.na.feature.weather.ui.screen.SearchLocationAction
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenState
import com.dorrino.na.feature.weather.ui.screen.WeatherStateToggleAction
import com.dorrino.na.feature.weather.ui.screen.location.user.ClickCallback
import com.dorrino.na.feature.weather.ui.screen.location.user.LocationBottomSheet
import com.dorrino.na.feature.weather.ui.screen.location.user.LocationSearchBottomSheet
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.radar.components.LocationMarker
import com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer.ForecastPlayerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is required because the constructor takes Material3 SheetState values, which are
 * marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
class InteractiveRadarScreenContent(
    val controlsVisible: MutableState<Boolean>,
    val weatherState: WeatherScreenState,
    val radarFrames: List<Any>,
    val radarViewModel: InteractiveRadarViewModel,
    val forecastPlayerViewModel: ForecastPlayerViewModel,
    val mapState: MutableState<Any>,
    val markerState: MutableState<Any>,
    val frameIndexState: State<Any>,
    val playbackState: State<Any>,
    val timelineState: State<Any>,
    val loadingState: State<Any>,
    val zoomState: MutableState<Any>,
    val legendState: State<Any>,
    val dialogState: MutableState<Any>,
    val userLocationEnabled: MutableState<Any>,
    val mapCenterState: MutableState<Any>,
    val radarLayerState: MutableState<Any>,
    val alertState: MutableState<Any>,
    val isDialogVisible: MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val scope: CoroutineScope,
    val location: LocationUiModel,
    val context: Context,
    val locationKey: String,
    val userSheetVisible: MutableState<Boolean>,
    val locationTitle: String,
    val locationSubtitle: String,
    val searchSheetVisible: MutableState<Boolean>,
    val permissionSheetVisible: MutableState<Boolean>,
    val snackbarHostState: SnackbarHostState,
    val permissionSheetState: SheetState,
    val permissionController: LocationPermissionController,
    val dialogSheetState: SheetState,
    val pointerState: MutableState<Any>,
    val markerLocation: MutableState<Pair<Float, Float>?>,
    val secondaryMarker: State<Pair<Float, Float>?>,
    val mapViewState: MutableState<Any>,
    val permissionFlowState: State<PermissionFlowState>
) {
    // Declared as an invoke operator, so a caller with an instance can write content(innerPadding)
    // inside a Scaffold body.
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The inner padding keeps the map, controls and sheets clear of the scaffold's bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // This fixed-size Column stays centered even when it holds no markers, so its measured
            // size is available for pointerState either way.
            Column(
                modifier = Modifier
                    .width(AppSpacing.markerOverlayWidth)
                    .height(AppSpacing.markerOverlayHeight)
                    .align(Alignment.Center)
                    .drawWithContent {
                        // Runs in the draw phase, so pointerState gets the Column's size in pixels
                        // rather than dp; for example, a 40dp by 40dp overlay on a density 3
                        // screen stores 120f by 120f.
                        pointerState.value = size
                        // drawWithContent replaces the default drawing, so without this call the
                        // marker children would be laid out but never painted.
                        drawContent()
                    },
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The state is read once into a local because a delegated state property cannot be
                // smart-cast, and a second read could also see a different value.
                val resolvedMarkerLocation = markerLocation.value
                if (resolvedMarkerLocation != null) {
                    // The secondary marker is only read once the primary one is known
                    val resolvedSecondaryMarker = secondaryMarker.value
                    // LocationMarker needs both positions, so if either pair is null the Column
                    // stays empty for that composition.
                    if (resolvedSecondaryMarker != null) {
                        LocationMarker(
                            resolvedMarkerLocation,
                            resolvedSecondaryMarker,
                            markerState
                        )
                    }
                }
            }
            // The factory lambda is remembered so it stays the same instance across
            // recompositions, and it inflates without a parent and without attaching to one. The
            // update block hands the created view to mapViewState so code outside the composable
            // can reach it.
            AndroidView(
                factory = remember { { context: Context -> LayoutInflater.from(context).inflate(R.layout.layout_twc_map_view, null, false) } },
                modifier = Modifier.fillMaxSize().clickable {
                    // Tapping anywhere on the map flips the flag, so a first tap on true hides the
                    // controls and a second tap shows them again.
                    controlsVisible.value = !controlsVisible.value
                },
                update = { view -> mapViewState.value = view }
            )
            // Keyed on Unit, this runs once when the screen enters composition; a recomposition
            // with a different radarFrames list does not start it again.
            LaunchedEffect(Unit) {
                weatherState.loadFrames(radarFrames)
            }
            // Every callback passed here is wrapped in remember, keyed on exactly the values it
            // captures. The same instance survives recompositions, and a new one is built as soon
            // as any captured value changes, so no callback keeps a stale value.
            InteractiveRadarContent(
                radarViewModel,
                weatherState.analytics,
                forecastPlayerViewModel,
                mapState,
                markerState,
                remember(radarViewModel) { OverlayToggleAction(radarViewModel, 2) },
                controlsVisible,
                frameIndexState,
                playbackState,
                timelineState,
                loadingState,
                zoomState,
                legendState,
                dialogState,
                remember(forecastPlayerViewModel) {
                    ForecastPlayerCallback(forecastPlayerViewModel, 1)
                },
                userLocationEnabled,
                mapCenterState,
                radarLayerState,
                alertState,
                isDialogVisible,
                remember(onDismiss) { ClickCallback(onDismiss, 3) },
                remember(scope, location, context, locationKey, weatherState) {
                    // All five captured values are keys, so a change in location or locationKey
                    // produces a new lambda bound to the current values.
                    LocationActionLambda(scope, weatherState, location, context, locationKey)
                },
                remember(controlsVisible) { AlertStateCallback(controlsVisible, 21) },
                {},
                remember(userSheetVisible, weatherState) {
                    SearchLocationAction(weatherState, userSheetVisible, 1)
                },
                remember(userLocationEnabled) { AlertStateCallback(userLocationEnabled, 13) },
                remember(controlsVisible, userLocationEnabled) {
                    SheetDismissAction(controlsVisible, userLocationEnabled, 6)
                }
            )
            // The sheet leaves composition as soon as its dismiss lambda clears userSheetVisible.
            if (userSheetVisible.value) {
                LocationBottomSheet(
                    weatherState.userLocationViewModel,
                    location,
                    remember(weatherState, context, radarViewModel, locationTitle, locationSubtitle, userSheetVisible) {
                        // Keyed on all six captured values, including the flag, so the selection
                        // handler always holds the current title, subtitle and visibility state.
                        UserLocationSelectLambda(
                            weatherState,
                            context,
                            radarViewModel,
                            locationTitle,
                            locationSubtitle,
                            userSheetVisible
                        )
                    },
                    { userSheetVisible.value = false },
                    remember(weatherState, searchSheetVisible) {
                        // This action receives searchSheetVisible, the flag that controls the
                        // search sheet further down.
                        SearchLocationAction(weatherState, searchSheetVisible, 2)
                    },
                    { permissionSheetVisible.value = true },
                    snackbarHostState,
                    permissionFlowState.value
                            is PermissionFlowState.LocationGranted,
                    Modifier
                )
            }
            // Only one of these blocks reacts to a given flag; the location and search sheets can
            // still both be composed if both flags are true.
            if (searchSheetVisible.value) {
                LocationSearchBottomSheet(
                    onDismiss = { searchSheetVisible.value = false },
                    viewModel = weatherState.searchLocationViewModel,
                    onSelectLocation = remember(weatherState) { WeatherStateToggleAction(weatherState, 3) }
                )
            }
            // The permission flow state is read fresh on every recomposition, so the same flag can
            // show a different dialog after the permission status changes.
            if (permissionSheetVisible.value) {
                // A permanently denied location permission gets the disabled dialog with its own
                // primary action; every other flow state, granted included, falls through to the
                // standard request sheet.
                if (permissionFlowState.value
                    is PermissionFlowState.LocationPermanentlyDenied
                ) {
                    // Uses permissionSheetState, while the request sheet below uses
                    // dialogSheetState, so each dialog keeps its own sheet state.
                    LocationPermissionDisabledDialog(
                        sheetState = permissionSheetState,
                        onPrimaryAction = remember(permissionController) { ErrorRetryAction(permissionController, 9) },
                        onDismiss = { permissionSheetVisible.value = false }
                    )
                } else {
                    // The subtitle resource is formatted with the app name as its argument, so
                    // that message needs a placeholder for it. Both dismiss and decline clear the
                    // same flag.
                    PermissionDialogSheet(
                        title = stringResource(R.string.allow_location_permissions_title),
                        subtitle = stringResource(
                            R.string.sys_permission_location_disabled_message,
                            stringResource(R.string.app_name)
                        ),
                        primaryActionTitle = stringResource(R.string.button_allow),
                        onPrimaryAction = remember(permissionController, permissionSheetVisible) {
                            // Keyed on the controller and the flag it is given, so the action is
                            // rebuilt only when one of them changes.
                            PermissionGrantAction(8, permissionController, permissionSheetVisible)
                        },
                        sheetState = dialogSheetState,
                        onDismiss = { permissionSheetVisible.value = false },
                        onNoThanks = { permissionSheetVisible.value = false }
                    )
                }
            }
        }
    }
}
