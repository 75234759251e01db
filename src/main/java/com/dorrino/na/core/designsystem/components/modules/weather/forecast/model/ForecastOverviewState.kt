package com.dorrino.na.core.designsystem.components.modules.weather.forecast.model

/**
 * What the forecast overview shows: the place, its current conditions and the periods of the
 * [selectedWidget] view, all ready to display.
 */
data class ForecastOverviewState(
    val locationName: String,
    val temperature: String,
    val condition: String,
    val highLow: String,
    val selectedWidget: WeatherWidgetItem,
    val periods: List<ForecastPeriodItem>,
)

/** One hour or day of the forecast: its [label] (e.g. "3 PM" or "Tue"), temperature and sky. */
data class ForecastPeriodItem(
    val label: String,
    val temperature: String,
    val condition: String,
    val precipitationChance: String,
)
