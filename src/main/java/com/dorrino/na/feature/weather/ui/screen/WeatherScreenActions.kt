package com.dorrino.na.feature.weather.ui.screen

import androidx.compose.runtime.MutableState
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel

/**
 * Flips a shown/hidden flag ([state] holds a Boolean). The [id] names the caller's use (6 an alert
 * header, 13 the radar's location sheet, 21 the radar's controls); each flips its flag.
 */
class AlertStateCallback(
    private val state: MutableState<*>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any>).value = state.value != true
    }
}

/**
 * Opens one of the weather's location sheets: [id] 1 the saved places, 2 the search of places;
 * either shows the sheet ([visible] true).
 */
class SearchLocationAction(
    private val state: WeatherScreenState,
    private val visible: MutableState<Boolean>,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            1, 2 -> visible.value = true
        }
    }
}

/**
 * A place picked for the weather, by [id]. 3: the search's pick becomes the shown place.
 */
class WeatherStateToggleAction(
    private val state: WeatherScreenState,
    private val id: Int,
) : (UserLocationModel) -> Unit {
    override fun invoke(location: UserLocationModel) {
        when (id) {
            3 -> state.userLocationViewModel.selectLocation(location)
        }
    }
}
