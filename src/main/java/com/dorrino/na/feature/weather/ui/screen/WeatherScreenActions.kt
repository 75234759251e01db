package com.dorrino.na.feature.weather.ui.screen

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.getScreenName
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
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

/**
 * The weather tab's forecast was shared: sends it as the tab's call to action, with the shared
 * story ([contentProps]) and the place shown ([locationUiModel]).
 */
class WeatherShareCallback(
    private val locationUiModel: LocationUiModel?,
    private val state: WeatherScreenState,
    private val contentProps: ContentProps,
) : () -> Unit {
    override fun invoke() {
        state.analytics.trackEvent(
            mapOf(
                "screen_name" to getScreenName(ScreenName.WEATHER_TAB),
                "screen_type" to "CONTENT",
                "cta_name" to "Share",
                "asset_id" to contentProps.assetId,
                "content_title" to contentProps.title,
                "content_type" to contentProps.contentType,
                "locations" to listOfNotNull(locationUiModel?.selectedLocation?.cityOrState),
            ),
        )
    }
}
