package com.dorrino.na.core.ui.viewmodel.forecast

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.WeatherWidgetItem
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.core.networking.json.int
import com.dorrino.na.core.networking.json.obj
import com.dorrino.na.core.networking.json.objects
import com.dorrino.na.core.networking.json.string
import com.dorrino.na.core.ui.viewmodel.forecast.state.CurrentConditions
import com.dorrino.na.core.ui.viewmodel.forecast.state.ForecastLocation
import com.dorrino.na.core.ui.viewmodel.forecast.state.ForecastPeriod
import com.dorrino.na.core.ui.viewmodel.forecast.state.ForecastUiModel
import com.dorrino.na.core.ui.viewmodel.permissions.DeviceLocationProvider
import com.dorrino.na.core.ui.viewmodel.permissions.state.LocationState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The forecast for the place chosen ([selectPosition]), or for where the user is: the device's last
 * known position while the location permission is granted, otherwise the station's home area, as
 * the forecast service chooses. Loads on creation and on [refresh].
 */
@HiltViewModel
class ForecastViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val deviceLocationProvider: DeviceLocationProvider,
    private val logger: Logger,
) : MviViewModel<ForecastUiModel, UiState<ForecastUiModel>, Unit, Unit>() {

    override fun initialState(): UiState<ForecastUiModel> = UiState.Loading

    private val _userLocation = MutableStateFlow<ForecastLocation?>(null)

    /** The place of the last loaded forecast; null until one has loaded. */
    val userLocation: StateFlow<ForecastLocation?> = _userLocation.asStateFlow()

    private val _selectedWidget = MutableStateFlow<WeatherWidgetItem>(WeatherWidgetItem.Hourly)

    /** Whether the overview shows the forecast by the hour or by the day. */
    val selectedWidget: StateFlow<WeatherWidgetItem> = _selectedWidget.asStateFlow()

    private var loadJob: Job? = null

    // The chosen place's latitude and longitude; null for where the device is.
    private var chosenPosition: Pair<Double, Double>? = null

    init {
        refresh()
    }

    /**
     * Shows the forecast at [latitude]/[longitude] from now on, or, when either is null, where the
     * device is; loads it.
     */
    fun selectPosition(latitude: Double?, longitude: Double?) {
        chosenPosition = if (latitude != null && longitude != null) latitude to longitude else null
        refresh()
    }

    /**
     * Loads the forecast again, for the chosen place, else for the device's position if it is
     * known now. A forecast already shown stays until the new one arrives; a failure replaces it
     * only when there is none.
     */
    fun refresh() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val position = chosenPosition
                ?: (deviceLocationProvider.lastKnown() as? LocationState.Success)?.let { it.lat to it.lon }
            val query = position?.let { mapOf("lat" to it.first.toString(), "lon" to it.second.toString()) }.orEmpty()
            try {
                val forecast = apiClient.get(FORECAST_PATH, query).toForecast()
                _userLocation.value = forecast.location
                setState(UiState.Success(forecast))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Network failures (IOException) and answers that do not parse alike.
                logger.warn("Forecast failed: ${e.message}")
                if (uiState.value !is UiState.Success) setState(UiState.Error(e.message.orEmpty()))
            }
        }
    }

    /** A tap on an item of the forecast overview: a [WeatherWidgetItem] switches the view to it. */
    @Suppress("UNUSED_PARAMETER")
    fun onForecastItemClick(context: Context, item: Any?) {
        if (item is WeatherWidgetItem) _selectedWidget.value = item
    }

    /** An item of the forecast overview was dismissed: the overview goes back to the hourly view. */
    fun onForecastItemDismiss(item: Any?) {
        if (item is WeatherWidgetItem) _selectedWidget.value = WeatherWidgetItem.Hourly
    }

    private fun Map<String, Any?>.toForecast(): ForecastUiModel {
        val location = obj("location") ?: throw IOException("forecast: no location")
        val current = obj("current") ?: throw IOException("forecast: no current conditions")
        return ForecastUiModel(
            location = ForecastLocation(
                id = location.string("id").orEmpty(),
                name = location.string("name").orEmpty(),
                latitude = (location["latitude"] as? Number)?.toDouble(),
                longitude = (location["longitude"] as? Number)?.toDouble(),
            ),
            current = CurrentConditions(
                temperature = current.int("temperature", 0),
                condition = current.string("condition").orEmpty(),
                high = current.int("high", 0),
                low = current.int("low", 0),
            ),
            hourly = objects("hourly").map { it.toPeriod() },
            daily = objects("daily").map { it.toPeriod() },
        )
    }

    private fun Map<String, Any?>.toPeriod(): ForecastPeriod =
        ForecastPeriod(
            label = string("label").orEmpty(),
            temperature = int("temperature", 0),
            condition = string("condition").orEmpty(),
            precipitationChance = int("precipitationChance", 0),
            feelsLike = int("feelsLike", int("temperature", 0)),
        )

    private companion object {
        /** The forecast endpoint, under the content API's base URL. */
        const val FORECAST_PATH = "forecast"
    }
}
