package com.dorrino.na.core.designsystem.components.modules.weather.forecast.model

/**
 * A loaded forecast as series, the current reading first in each.
 */
data class ForecastSuccessModel(
    val forecast: ForecastSeries?,
)

/**
 * Forecast series: temperatures and feels-like temperatures (°F), weather descriptions, day or
 * night ("D"/"N"), sunrise and sunset times and UV indices; an empty series when the forecast has none.
 */
data class ForecastSeries(
    val temperatures: List<Int?>,
    val weatherDescriptions: List<String?>,
    val dayOrNight: List<String?> = emptyList(),
    val feelsLikeTemperatures: List<Int?> = emptyList(),
    val sunriseTimes: List<String?> = emptyList(),
    val sunsetTimes: List<String?> = emptyList(),
    val uvIndices: List<Int?> = emptyList(),
)
