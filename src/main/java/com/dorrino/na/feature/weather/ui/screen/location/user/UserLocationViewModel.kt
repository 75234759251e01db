package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.core.ui.viewmodel.permissions.DeviceLocationProvider
import com.dorrino.na.core.ui.viewmodel.permissions.state.LocationState
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationUiAction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The weather tab's locations: the known place nearest to the device's last known position, as
 * the weather service names it, or the station's home place without one.
 */
@HiltViewModel
class UserLocationViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val deviceLocationProvider: DeviceLocationProvider,
    private val logger: Logger,
) : MviViewModel<LocationUiModel, UiState<LocationUiModel>, UserLocationUiAction, UiSingleEvent>() {

    /** The locations, once loaded. */
    val locationState: StateFlow<UiState<LocationUiModel>> get() = uiState

    override fun initialState(): UiState<LocationUiModel> = UiState.Loading

    override fun handleAction(action: UserLocationUiAction) {
        when (action) {
            UserLocationUiAction.LoadLocations -> location()
        }
    }

    /** Loads the location again. */
    fun location() {
        viewModelScope.launch {
            val position = deviceLocationProvider.lastKnown() as? LocationState.Success
            val query = position?.let { mapOf("lat" to it.lat.toString(), "lon" to it.lon.toString()) }.orEmpty()
            try {
                val place = apiClient.get(LOCATION_PATH, query)
                val location = UserLocationModel(
                    id = place["id"]?.toString().orEmpty(),
                    city = place["city"]?.toString(),
                    state = place["state"]?.toString(),
                    zipCode = place["zipCode"]?.toString(),
                    latitude = (place["latitude"] as? Number)?.toDouble(),
                    longitude = (place["longitude"] as? Number)?.toDouble(),
                    isCurrentLocation = position != null,
                )
                setState(
                    UiState.Success(
                        LocationUiModel(
                            userLocation = location,
                            currentLocation = location.takeIf { position != null },
                            locations = listOf(location),
                        ),
                    ),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.warn("Location failed: ${e.message}")
                if (uiState.value !is UiState.Success) setState(UiState.Error(e.message.orEmpty()))
            }
        }
    }

    private companion object {
        const val LOCATION_PATH = "weather/location"
    }
}
