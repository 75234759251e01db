package com.dorrino.na.feature.weather.ui.screen.location.user.state

import com.dorrino.na.core.common.state.UiAction

/**
 * The weather tab's locations: the one the tab shows ([selectedLocation], also [userLocation]),
 * the device's current one when known, and all saved ones.
 */
data class LocationUiModel(
    val userLocation: UserLocationModel,
    val currentLocation: UserLocationModel?,
    val locations: List<UserLocationModel>,
) {
    /** The location the tab shows. */
    val selectedLocation: UserLocationModel get() = userLocation
}

/**
 * A place the weather is shown for: its [city], [state] and [zipCode] and position;
 * [isCurrentLocation] when it is where the device is.
 */
data class UserLocationModel(
    val id: String,
    val city: String?,
    val state: String?,
    val zipCode: String?,
    val latitude: Double?,
    val longitude: Double?,
    val isCurrentLocation: Boolean,
    val labelMode: LabelMode = LabelMode.CityAsTitle,
) {
    /** The region the city lies in: its state. */
    val region: String? get() = state

    /** The city, or the state when the city is unknown. */
    val cityOrState: String? get() = city ?: state
}

/** How a location is titled: by its city or by its zip code. */
enum class LabelMode { CityAsTitle, ZipAsTitle }

/**
 * Actions of the user's locations.
 */
sealed class UserLocationUiAction : UiAction {
    /** Load the locations: the device's current one, or the station's home place. */
    data object LoadLocations : UserLocationUiAction()
}
