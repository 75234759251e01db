package com.dorrino.na.core.designsystem.components.modules.weather.forecast.model

/**
 * The views of the forecast overview: by the hour or by the day.
 */
sealed class WeatherWidgetItem(val label: String) {
    data object Hourly : WeatherWidgetItem("Hourly")

    data object Daily : WeatherWidgetItem("Daily")

    companion object {
        /** Both views, in the order the overview offers them. */
        val all: List<WeatherWidgetItem> get() = listOf(Hourly, Daily)
    }
}
