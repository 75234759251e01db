package com.dorrino.na.feature.weather.ui.screen.airquality.state

import com.dorrino.na.core.common.state.UiAction

/**
 * Actions of the air quality and allergy section.
 */
sealed class QualityAllergyUiAction : UiAction {
    /**
     * Load the air quality and pollen. The weather tab sends the geocode ("lat,lon") as
     * [latitude], the pollen duration ("3day") as [longitude] and the units ("e") as [city].
     */
    data class Load(val latitude: String, val longitude: String, val city: String) : QualityAllergyUiAction()
}
