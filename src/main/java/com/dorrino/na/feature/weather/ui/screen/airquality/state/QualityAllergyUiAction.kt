package com.dorrino.na.feature.weather.ui.screen.airquality.state

import com.dorrino.na.core.common.state.UiAction

/**
 * Actions of the air quality and allergy section.
 */
sealed class QualityAllergyUiAction : UiAction {
    /**
     * Load the air quality and pollen at [geocode] ("lat,lon"), for the pollen [duration] ("3day")
     * in [units] ("e").
     */
    data class Load(val geocode: String, val duration: String, val units: String) : QualityAllergyUiAction()
}
