package com.dorrino.na.feature.weather.ui.screen.airquality.state

/**
 * The loaded air quality: its index (0-500), category (e.g. "Good") and the category's colour.
 */
data class AirQualityModel(
    val index: Int,
    val category: String,
    val colorCode: String,
)
