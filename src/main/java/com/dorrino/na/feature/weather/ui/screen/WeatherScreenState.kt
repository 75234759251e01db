package com.dorrino.na.feature.weather.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastSeries
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastSuccessModel
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.state.ForecastUiModel
import com.dorrino.na.feature.weather.ui.screen.airquality.WeatherAirQualityViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherAlertViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import com.dorrino.na.feature.weather.ui.screen.location.search.SearchLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationUiAction

/**
 * The weather tab's view models and their current states.
 */
class WeatherScreenState(
    val forecastViewModel: ForecastViewModel,
    val airQualityViewModel: WeatherAirQualityViewModel,
    val weatherAlertViewModel: WeatherAlertViewModel,
    val userLocationViewModel: UserLocationViewModel,
    val searchLocationViewModel: SearchLocationViewModel,
    val contentViewModel: ContentViewModel,
    val analyticsViewModel: AnalyticsViewModel,
    private val forecast: State<UiState<ForecastUiModel>>,
    private val alerts: State<UiState<WeatherAlertUiModel>>,
    private val locations: State<UiState<LocationUiModel>>,
    private val onLoadFrames: (List<Any>) -> Unit = {},
) {
    /** The weather tab's analytics events. */
    val analytics: AnalyticsViewModel.WeatherTracker get() = analyticsViewModel.analytics

    /** Hands the radar's [frames] to the screen that plays them. */
    fun loadFrames(frames: List<Any>) = onLoadFrames(frames)

    /** The forecast as series, the current reading first. */
    val forecastState: UiState<ForecastSuccessModel>
        get() = when (val state = forecast.value) {
            is UiState.Success -> UiState.Success(state.data.toForecastSuccessModel())
            is UiState.Loading -> UiState.Loading
            is UiState.Error -> UiState.Error(state.message)
        }

    /** The weather alerts of the selected location. */
    val alertState: UiState<WeatherAlertUiModel> get() = alerts.value

    /** The selected, current and saved locations. */
    val locationState: UiState<LocationUiModel> get() = locations.value

    /** The user allowed the location: the tab moves to where the device is. */
    fun onLocationPermissionGranted() {
        userLocationViewModel.onAction(UserLocationUiAction.LoadLocations)
        forecastViewModel.refresh()
    }

    /** The user refused the location: the tab stays at the station's home place. */
    fun onLocationPermissionDenied() = Unit

    private fun ForecastUiModel.toForecastSuccessModel() = ForecastSuccessModel(
        ForecastSeries(
            temperatures = hourly.map { it.temperature }.ifEmpty { listOf(current.temperature) },
            weatherDescriptions = hourly.map { it.condition }.ifEmpty { listOf(current.condition) },
            feelsLikeTemperatures = hourly.map { it.feelsLike },
        ),
    )
}

/**
 * The weather tab's [WeatherScreenState], over the view models of the current navigation entry.
 */
@Composable
fun rememberWeatherScreenState(onLoadFrames: (List<Any>) -> Unit = {}): WeatherScreenState {
    val forecastViewModel = hiltViewModel<ForecastViewModel>()
    val airQualityViewModel = hiltViewModel<WeatherAirQualityViewModel>()
    val weatherAlertViewModel = hiltViewModel<WeatherAlertViewModel>()
    val userLocationViewModel = hiltViewModel<UserLocationViewModel>()
    val searchLocationViewModel = hiltViewModel<SearchLocationViewModel>()
    val contentViewModel = hiltViewModel<ContentViewModel>()
    val analyticsViewModel = hiltViewModel<AnalyticsViewModel>()
    val forecast = forecastViewModel.uiState.collectAsState()
    val alerts = weatherAlertViewModel.alertState.collectAsState()
    val locations = userLocationViewModel.locationState.collectAsState()
    return remember(forecastViewModel, weatherAlertViewModel, userLocationViewModel, contentViewModel) {
        WeatherScreenState(
            forecastViewModel,
            airQualityViewModel,
            weatherAlertViewModel,
            userLocationViewModel,
            searchLocationViewModel,
            contentViewModel,
            analyticsViewModel,
            forecast,
            alerts,
            locations,
            onLoadFrames,
        )
    }
}

/** The weather tab's state, for its parts. */
@Composable
fun weatherScreenState(): WeatherScreenState = rememberWeatherScreenState()

/**
 * The header values of the weather tab, ready to show.
 */
data class WeatherState(
    val city: String,
    val temp: String,
    val description: String,
    val dayPart: String,
    val feelsLike: String,
    val high: String,
    val low: String,
    val sunrise: String,
    val sunset: String,
    val uvIndex: Int,
) {
    val feelsLikeTemperature: String get() = feelsLike
    val highTemperature: String get() = high
    val lowTemperature: String get() = low

    companion object {
        /** The values while no forecast is loaded. */
        val Default = WeatherState(
            city = "Unknown",
            temp = "--°",
            description = "--",
            dayPart = "D",
            feelsLike = "--°",
            high = "--°",
            low = "--°",
            sunrise = "--",
            sunset = "--",
            uvIndex = 0,
        )
    }
}

/**
 * Handles intents sent to the weather tab; it has none to handle.
 */
class WeatherIntentHandler
