package com.dorrino.na.feature.weather.ui.screen.radar

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenState
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer.ForecastPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A control of the radar's player, picked by [id]. 1: play or pause. Other ids do nothing.
 */
class ForecastPlayerCallback(
    private val viewModel: ForecastPlayerViewModel,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            1 -> viewModel.togglePlay()
        }
    }
}

/**
 * "My location" on the radar: the weather shows the device's current place when it is known, else
 * the place the radar was opened for ([locationKey]), else the place shown.
 */
class LocationActionLambda(
    private val scope: CoroutineScope,
    private val state: WeatherScreenState,
    private val location: LocationUiModel,
    private val context: Context,
    private val locationKey: String,
) : () -> Unit {
    override fun invoke() {
        val target = location.currentLocation
            ?: location.locations.firstOrNull { it.id == locationKey }
            ?: location.userLocation
        scope.launch { state.userLocationViewModel.selectLocation(target) }
    }
}

/**
 * A saved place picked in the radar's location sheet: the weather and the radar show it and the
 * sheet closes ([visible] false).
 */
class UserLocationSelectLambda(
    private val state: WeatherScreenState,
    private val context: Context,
    private val radarViewModel: InteractiveRadarViewModel,
    private val title: String,
    private val subtitle: String,
    private val visible: MutableState<Boolean>,
) : (LocationUiModel) -> Unit {
    override fun invoke(model: LocationUiModel) {
        state.userLocationViewModel.selectLocation(model.selectedLocation)
        radarViewModel.showPlace(model.selectedLocation)
        visible.value = false
    }
}
