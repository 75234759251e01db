package com.dorrino.na.core.ui.viewmodel.forecast.state

/**
 * A loaded forecast: where it is for, the conditions now and the coming hours and days.
 */
data class ForecastUiModel(
    val location: ForecastLocation,
    val current: CurrentConditions,
    val hourly: List<ForecastPeriod>,
    val daily: List<ForecastPeriod>,
)

/** The place a forecast is for, by the forecast service's [id]. */
data class ForecastLocation(
    val id: String,
    val name: String,
    val latitude: Double?,
    val longitude: Double?,
)

/** The weather now, in °F, with today's high and low. */
data class CurrentConditions(
    val temperature: Int,
    val condition: String,
    val high: Int,
    val low: Int,
)

/**
 * One hour or day of a forecast: its [label], temperature in °F, sky, chance of rain in % and the
 * temperature it feels like in °F.
 */
data class ForecastPeriod(
    val label: String,
    val temperature: Int,
    val condition: String,
    val precipitationChance: Int,
    val feelsLike: Int,
)
