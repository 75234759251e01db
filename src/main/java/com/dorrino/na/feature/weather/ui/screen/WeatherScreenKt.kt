/*
 * Renders the weather tab and starts its data loads. WeatherScreen gets its view models and their
 * states from a remembered WeatherScreenState. From the forecast and the selected location it
 * builds a header summary, then shows the full content, a loading skeleton or the no-connection
 * screen, depending on forecast state and a local connectivity flag. The back key closes an open
 * detail or overlay before it reaches onBack. refreshWeatherData sends load actions to the
 * location, air quality, forecast, alert and content view models, and runs when the permission
 * result changes and on retry. trackLocationPermissionCta reports location-prompt button taps to
 * analytics.
 */
@file:JvmName("WeatherScreenKt")

package com.dorrino.na.feature.weather.ui.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch

import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.util.controller.rememberLocationPermissionController
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastSuccessModel
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.getScreenName
import com.dorrino.na.core.ui.util.buildLocationTargeting
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.core.ui.viewmodel.forecast.state.contentPropsOf
import com.dorrino.na.feature.weather.ui.screen.airquality.state.QualityAllergyUiAction
import com.dorrino.na.feature.weather.ui.screen.alert.state.OtherAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiAction
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationUiAction
import com.dorrino.na.feature.weather.ui.util.Util

/**
 * Weather tab root composable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeatherScreen(
    onNewWeatherAlertClick: () -> Unit,
    onVideoPlay: (String, Int) -> Unit,
    onNewsCTAClick: (String) -> Unit,
    onRadarClick: (String) -> Unit,
    onNavigateToArticle: (String, String, Int) -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Every view model and UI state below is read from this one remembered holder, so the screen,
    // the refresh helper and the permission callbacks all act on the same instances.
    val state = rememberWeatherScreenState()
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Drives the retry button's loading indicator. The retry handlers set it before
    // refreshWeatherData and clear it right after, and that call returns as soon as the actions
    // are dispatched.
    val isRetrying = remember { mutableStateOf(false) }
    // view model states
    val forecastUiState = state.forecastState
    val airQualityViewModel = state.airQualityViewModel
    val weatherAlertViewModel = state.weatherAlertViewModel
    val userLocationViewModel = state.userLocationViewModel
    val forecastViewModel = state.forecastViewModel
    val alertUiState = state.alertState
    val locationUiState = state.locationState
    val contentViewModel = state.contentViewModel

    // A safe cast, so any non-Success forecast state leaves both values null. The cast on the next
    // line still assumes a Success here carries a ForecastSuccessModel, or null.
    val success = forecastUiState as? UiState.Success<*>
    val forecastSuccessModel = success?.data as ForecastSuccessModel?

    val contentListState by contentViewModel.contentListState.collectAsState()
    val durationText = stringResource(R.string.duration_text)
    val unitText = stringResource(R.string.unit_text)
    // These two hold the latest forecast state and whether it succeeded. They are cleared once on
    // first composition and then kept current by the effect keyed on forecastUiState.
    val lastForecastUpdate = remember { mutableStateOf<Any?>(null) }
    val forecastUpdated = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        lastForecastUpdate.value = null
        forecastUpdated.value = false
    }
    // LazyListState.Saver keeps the scroll position across configuration changes and saved-state
    // restoration.
    val lazyListState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    // The selected location mapped into its own UiState
    val selectedLocationState = when (locationUiState) {
        is UiState.Success<*> -> UiState.Success((locationUiState.data as LocationUiModel).selectedLocation)
        is UiState.Loading -> UiState.Loading
        is UiState.Error -> UiState.Error(locationUiState.message)
    }
    // Each header field takes the first list entry as the current value, with placeholders when it
    // is missing. High and low come from all non-null temperatures. For example, [71, null, 80,
    // 65] gives temp "71°", high "80°" and low "65°", and an empty or null list gives "--°".
    val weatherState = if (forecastSuccessModel != null) {
        val forecast = forecastSuccessModel.forecast
        // The city line joins the non-blank city and region with ", ". For example, "Dallas" and
        // "TX" give "Dallas, TX", and "Dallas" with a blank region gives "Dallas". "Unknown" is
        // used only when no selected location is available.
        val loc = (selectedLocationState as? UiState.Success<*>)?.data as UserLocationModel?
        val cityState = if (loc != null) {
            listOfNotNull(loc.city?.takeIf { it.isNotBlank() }, loc.region?.takeIf { it.isNotBlank() })
                .joinToString(", ")
        } else "Unknown"
        WeatherState(
            city = cityState,
            temp = forecast?.temperatures?.firstOrNull()?.let { "${it}°" } ?: "--°",
            description = forecast?.weatherDescriptions?.firstOrNull() ?: "--",
            dayPart = forecast?.dayOrNight?.firstOrNull() ?: "D",
            feelsLike = forecast?.feelsLikeTemperatures?.firstOrNull()?.let { "${it}°" } ?: "--°",
            high = forecast?.temperatures?.filterNotNull()?.maxOrNull()?.let { "${it}°" } ?: "--°",
            low = forecast?.temperatures?.filterNotNull()?.minOrNull()?.let { "${it}°" } ?: "--°",
            sunrise = forecast?.sunriseTimes?.firstOrNull() ?: "--",
            sunset = forecast?.sunsetTimes?.firstOrNull() ?: "--",
            uvIndex = forecast?.uvIndices?.firstOrNull() ?: 0
        )
    } else {
        WeatherState.Default
    }
    // Saveable flags survive configuration changes. The detail and overlay flags also decide which
    // back handler is active.
    val isDetailOpen = rememberSaveable { mutableStateOf(false) }
    val isOverlayOpen = rememberSaveable { mutableStateOf(false) }
    val showLocationPrompt = rememberSaveable { mutableStateOf(false) }
    val locationSheetState = rememberModalBottomSheetState()
    val showLocationSheet = rememberSaveable { mutableStateOf(false) }
    // Plain remember, so this flag resets when the screen is recreated, unlike the saveable sheet
    // flags, and the location prompt can be requested again.
    val locationPermissionRequested = remember { mutableStateOf(false) }
    contentViewModel.message.collectAsState(initial = "")
    remember { WeatherIntentHandler() }
    val invalidUrlMessage = stringResource(R.string.error_invalid_url)
    // Starts true. In this file it is only ever set to true, in the retry handlers.
    // WeatherScreenContent also receives it.
    val isConnected = remember { mutableStateOf(true) }
    DisposableEffect(Unit) {
        onDispose { }
    }

    // ── Alert models ─────────────────────────────────────────────────────
    var severeAlert: SevereAlertModel? =
        ((alertUiState as? UiState.Success<*>)?.data as WeatherAlertUiModel?)?.severeAlerts?.firstOrNull()
    // Only the first severe alert and the first other alert are shown. Each is null when alerts
    // are not in Success or its list is empty.
    var otherAlert: OtherAlertModel? =
        ((alertUiState as? UiState.Success<*>)?.data as WeatherAlertUiModel?)?.otherAlerts?.firstOrNull()

    // The two alert sheets share one bottom-sheet state, alertSheetState.
    val showSevereAlertSheet = rememberSaveable { mutableStateOf(false) }
    val showOtherAlertSheet = rememberSaveable { mutableStateOf(false) }
    val alertSheetState = rememberModalBottomSheetState()

    // ── Content section ──────────────────────────────────────────────────
    val contentUiState by contentViewModel.uiState.collectAsState()
    // Null unless content is in Success. contentProps is keyed on this model, so it is rebuilt
    // only when the model changes, not on every recomposition.
    val contentUiModel = (contentUiState as? UiState.Success<*>)?.data as ContentUiModel?
    val contentProps = remember(contentUiModel) { contentPropsOf(contentUiModel) }
    val showTopBar = rememberSaveable { mutableStateOf(false) }
    val showHourlyForecast = rememberSaveable { mutableStateOf(false) }
    val showDailyForecast = rememberSaveable { mutableStateOf(false) }
    forecastViewModel.uiState.collectAsState()

    // Location permission controller wired to the screen state's grant/deny handlers.
    val locationPermissionController = rememberLocationPermissionController(
        onGranted = state::onLocationPermissionGranted,
        onDenied = state::onLocationPermissionDenied,
    )
    // Collected with lifecycle awareness, so updates stop while the screen is below the started
    // state. Each new value restarts the refresh effect keyed on it.
    val permissionFlow by locationPermissionController.permissionFlow.collectAsStateWithLifecycle()

    // True while either the detail or the overlay is open. It switches between the two mutually
    // exclusive back handlers below.
    val shouldHandleBackPress = isDetailOpen.value || isOverlayOpen.value

    // Takes the back key only while a panel is open and closes both panels. For example, with the
    // detail open, the first back press closes it and the next one reaches onBack.
    BackHandler(enabled = shouldHandleBackPress) {
        isDetailOpen.value = false
        isOverlayOpen.value = false
    }

    // Enabled only when no panel is open, so the two handlers never both take the same press.
    BackHandler(enabled = !shouldHandleBackPress) {
        onBack()
    }

    // Runs once per composition entry. Because isConnected starts true, the first visit marks the
    // permission as requested and shows the location prompt.
    LaunchedEffect(Unit) {
        if (isConnected.value && !locationPermissionRequested.value) {
            locationPermissionRequested.value = true
            showLocationPrompt.value = true
        }
    }

    // Once the prompt has been requested, each permission result closes the location sheet and
    // reloads every section with the new location access.
    LaunchedEffect(permissionFlow) {
        if (locationPermissionRequested.value) {
            showLocationSheet.value = false
            refreshWeatherData(context, state, durationText, unitText)
        }
    }

    // Keyed on the list state, so the restored scroll offset is reset to the top when the screen
    // enters composition.
    LaunchedEffect(lazyListState) {
        lazyListState.scrollToItem(0)
    }

    LaunchedEffect(Unit) {
        coroutineScope.launch { lazyListState.animateScrollToItem(0) }
    }

    // Mirrors each forecast state change into the two tracking values declared earlier.
    LaunchedEffect(forecastUiState) {
        lastForecastUpdate.value = state.forecastState
        forecastUpdated.value = state.forecastState is UiState.Success<*>
    }

    LaunchedEffect(contentUiState) {
    }

    // The connectivity flag is checked before forecast state, so the no-connection screen below
    // replaces everything, including the effects.
    if (isConnected.value) {
        WeatherScreenEffects(
            state.contentViewModel,
            forecastViewModel,
            userLocationViewModel,
            weatherAlertViewModel,
            airQualityViewModel,
            snackbarHostState,
            durationText,
            unitText,
        )
        // Loading shows a skeleton. Error is shown as the no-connection screen with a retry, not
        // as an error message.
        when (forecastUiState) {
            is UiState.Success<*> -> {
                WeatherScreenEffects(
                    state.contentViewModel,
                    forecastViewModel,
                    userLocationViewModel,
                    weatherAlertViewModel,
                    airQualityViewModel,
                    snackbarHostState,
                    durationText,
                    unitText,
                )
                // Ad targeting uses the current location's city and zip, not the selected location
                // shown in the header. Both are null unless location state is in Success.
                val locationUiModel = (locationUiState as? UiState.Success<*>)?.data as LocationUiModel?
                val locationTargeting = buildLocationTargeting(
                    locationUiModel?.currentLocation?.city,
                    locationUiModel?.currentLocation?.zipCode,
                )
                // WindowInsets(0) gives the Scaffold no content insets, so innerPadding carries no
                // system bar padding and any inset handling is left to the content.
                Scaffold(
                    contentWindowInsets = WindowInsets(0),
                ) { innerPadding ->
                    WeatherScreenContent(
                        innerPadding = innerPadding,
                        state = state,
                        otherAlert = otherAlert,
                        severeAlert = severeAlert,
                        locationUiModel = locationUiModel,
                        contentProps = contentProps,
                        context = context,
                        durationText = durationText,
                        unitText = unitText,
                        showDailyForecast = showDailyForecast,
                        showHourlyForecast = showHourlyForecast,
                        weatherState = weatherState,
                        isDetailOpen = isDetailOpen,
                        onNewWeatherAlertClick = onNewWeatherAlertClick,
                        onNewsCTAClick = onNewsCTAClick,
                        onRadarClick = onRadarClick,
                        locationTargeting = locationTargeting,
                        coroutineScope = coroutineScope,
                        showSevereAlertSheet = showSevereAlertSheet,
                        showOtherAlertSheet = showOtherAlertSheet,
                        onNavigateToArticle = onNavigateToArticle,
                        invalidUrlMessage = invalidUrlMessage,
                        onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                        onVideoPlay = onVideoPlay,
                        lazyListState = lazyListState,
                        snackbarHostState = snackbarHostState,
                        isOverlayOpen = isOverlayOpen,
                        showLocationPrompt = showLocationPrompt,
                        locationSheetState = locationSheetState,
                        showLocationSheet = showLocationSheet,
                        locationPermissionController = locationPermissionController,
                        alertSheetState = alertSheetState,
                        contentListState = contentListState,
                        contentUiState = contentUiState,
                        isConnected = isConnected,
                        permissionFlow = permissionFlow,
                    )
                }
            }
            is UiState.Loading -> WeatherScreenLoadingSkeleton()
            is UiState.Error -> {
                // Retry runs in the screen's coroutine scope. It sets the connectivity flag to
                // true before refreshing, so the next recomposition goes back through the
                // forecast-state branch.
                WeatherNoConnectionScreen(
                    onRetry = {
                        coroutineScope.launch {
                            // The order matters: the indicator is raised first, the flag is
                            // restored so the next recomposition renders by forecast state, and
                            // then the reload is dispatched.
                            isRetrying.value = true
                            isConnected.value = true
                            refreshWeatherData(context, state, durationText, unitText)
                            isRetrying.value = false
                        }
                    },
                    isLoading = isRetrying.value
                )
            }
        }
    } else {
        // Same retry path as the error branch. Setting isConnected to true is what takes the
        // screen off this branch.
        WeatherNoConnectionScreen(
            onRetry = {
                coroutineScope.launch {
                    isRetrying.value = true
                    isConnected.value = true
                    refreshWeatherData(context, state, durationText, unitText)
                    isRetrying.value = false
                }
            },
            isLoading = isRetrying.value
        )
    }
}

/**
 * Sends one analytics event for a tap on a location-permission prompt button. Screen name, screen
 * type and destination are fixed, ctaName is the only value that changes, and feature_flag_viewed
 * is always sent as an empty list.
 */
fun trackLocationPermissionCta(
    state: WeatherScreenState,
    ctaName: String
) {
    state.analyticsViewModel.analytics.trackEvent(
        mapOf<String, Any>(
            "screen_name" to getScreenName(ScreenName.WEATHER_TAB),
            "screen_type" to "LOCATION_PERMISSION",
            "cta_name" to ctaName,
            "cta_destination" to "Location Prompt",
            "feature_flag_viewed" to emptyList<String>()
        )
    )
}

/**
 * Sends every load action for the tab: saved locations, forecast, air quality and alerts when
 * coordinates exist, and both content requests. It does not suspend, so it returns once the
 * actions are dispatched, not when data arrives.
 */
fun refreshWeatherData(
    context: Context,
    state: WeatherScreenState,
    durationText: String,
    unitText: String,
) {
    // Saved locations
    state.userLocationViewModel.onAction(UserLocationUiAction.LoadLocations)

    // Resolve fresh coordinates
    val location = Util.getLocation(context)
    // Either coordinate can be null. In that case the air quality and alert loads are skipped,
    // while saved locations, the forecast and both content requests are still sent.
    val lat = location.lat
    val lon = location.lon
    // Formatted as "lat,lon", for example "32.78,-96.8".
    val locationStr = "$lat,$lon"

    // Air quality, only when both coordinates resolved
    if (lat != null && lon != null) {
        // The coordinates travel as the single "lat,lon" string, together with the duration and
        // unit resource texts read by the screen.
        state.airQualityViewModel.onAction(QualityAllergyUiAction.Load(locationStr, durationText, unitText))
    }

    // Forecast
    state.forecastViewModel.refresh()

    // Severe alerts
    if (lat != null && lon != null) {
        // Alerts are requested only when both coordinates resolved, as the air quality above.
        state.weatherAlertViewModel.onAction(WeatherAlertUiAction.Load(lat, lon))
    }

    // Content list
    state.contentViewModel.onAction(
        ContentUiAction.LoadContentList(
            ContentListRequest(
                appId = "287",
                count = 1,
                videoType = "text,video",
                sstsPath = "weather/forecast"
            )
        )
    )

    // Weather content
    state.contentViewModel.onAction(ContentUiAction.LoadContent("weather"))
}
