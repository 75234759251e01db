package com.dorrino.na.core.ui.viewmodel.forecast.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastOverviewState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastPeriodItem
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.WeatherWidgetItem
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel

/**
 * The forecast overview for the loaded forecast of [viewModel] in its selected view; an empty
 * overview while no forecast is loaded.
 */
@Composable
fun rememberForecastOverviewState(viewModel: ForecastViewModel): ForecastOverviewState {
    val state by viewModel.uiState.collectAsState()
    val selectedWidget by viewModel.selectedWidget.collectAsState()
    val forecast = (state as? UiState.Success<ForecastUiModel>)?.data
    return remember(forecast, selectedWidget) { forecastOverviewStateOf(forecast, selectedWidget) }
}

/**
 * The forecast location the home page's content names: the location of the first story of its
 * "forecast" module; empty when the content is not loaded or has none.
 */
fun forecastLocationOf(content: ContentUiModel?): String =
    modulesOf(content)
        .firstOrNull { it.moduleName.equals(FORECAST_MODULE, ignoreCase = true) }
        ?.contentList?.firstOrNull()?.location
        .orEmpty()

private fun forecastOverviewStateOf(
    forecast: ForecastUiModel?,
    selectedWidget: WeatherWidgetItem,
): ForecastOverviewState {
    val periods = when (selectedWidget) {
        WeatherWidgetItem.Hourly -> forecast?.hourly
        WeatherWidgetItem.Daily -> forecast?.daily
    }.orEmpty()
    return ForecastOverviewState(
        locationName = forecast?.location?.name.orEmpty(),
        temperature = forecast?.current?.temperature?.let { "$it°" }.orEmpty(),
        condition = forecast?.current?.condition.orEmpty(),
        highLow = forecast?.current?.let { "H ${it.high}°  L ${it.low}°" }.orEmpty(),
        selectedWidget = selectedWidget,
        periods = periods.map { period ->
            ForecastPeriodItem(
                label = period.label,
                temperature = "${period.temperature}°",
                condition = period.condition,
                precipitationChance = "${period.precipitationChance}%",
            )
        },
    )
}

private const val FORECAST_MODULE = "forecast"
