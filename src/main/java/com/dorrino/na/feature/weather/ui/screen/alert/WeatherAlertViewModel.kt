/*
 * Loads the weather alerts in force at a latitude and longitude and publishes them as a UiState,
 * which WeatherScreenState collects through alertState. A Load action with both coordinates
 * launches a coroutine in viewModelScope that calls the alerts use case with SITE_ID. On success
 * the alerts are split by severity and mapped into the two lists of WeatherAlertUiModel; on error
 * a warning is logged and the message is published. The state is Loading until the first load
 * finishes.
 */
package com.dorrino.na.feature.weather.ui.screen.alert

import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.weather.WeatherAlert
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.usecase.weather.alert.WeatherAlertsUseCase
import com.dorrino.na.feature.weather.ui.screen.alert.state.OtherAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiAction
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The weather alerts in force at a position, split into severe (level 3) and other alerts.
 */
@HiltViewModel
class WeatherAlertViewModel @Inject constructor(
    private val weatherAlertsUseCase: WeatherAlertsUseCase,
    private val logger: Logger,
) : MviViewModel<WeatherAlertUiModel, UiState<WeatherAlertUiModel>, WeatherAlertUiAction, UiSingleEvent>() {

    /** The alerts of the last [WeatherAlertUiAction.Load]. */
    val alertState: StateFlow<UiState<WeatherAlertUiModel>> get() = uiState

    override fun initialState(): UiState<WeatherAlertUiModel> = UiState.Loading

    override fun onAction(action: WeatherAlertUiAction) {
        // A Load missing either coordinate returns without loading, so the state stays as it was.
        // An alert click changes nothing here.
        when (action) {
            is WeatherAlertUiAction.Load -> load(action.lat ?: return, action.lon ?: return)
            is WeatherAlertUiAction.OnAlertItemClick -> Unit
        }
    }

    private fun load(lat: Double, lon: Double) {
        viewModelScope.launch {
            when (val result = weatherAlertsUseCase(SITE_ID, lat, lon)) {
                is Result.Success -> {
                    // partition keeps the use case's order in both lists. With severities 1, 3 and
                    // 4, the severe list gets 3 and 4 and the other list gets 1.
                    val (severe, other) = result.data.partition { it.severity >= SEVERE_LEVEL }
                    setState(UiState.Success(WeatherAlertUiModel(severe.map { it.toSevere() }, other.map { it.toOther() })))
                }
                is Result.Error -> {
                    logger.warn("Weather alerts failed: ${result.message}")
                    // An error replaces any earlier Success, so the alerts shown before are
                    // dropped.
                    setState(UiState.Error(result.message))
                }
            }
        }
    }

    /**
     * The alert's type fills both alertType and title, and its description fills both description
     * and detail.
     */
    private fun WeatherAlert.toSevere() = SevereAlertModel(
        alertType = type,
        title = type,
        headline = headline,
        description = description,
        detail = description,
        time = issued,
        level = severity,
    )

    private fun WeatherAlert.toOther() = OtherAlertModel(
        title = type,
        headline = headline,
        detail = description,
        time = issued,
        level = severity,
    )

    private companion object {
        /** The station's site id, as WeatherAlertUiAction.Load has it. */
        const val SITE_ID = "287"
        const val SEVERE_LEVEL = 3
    }
}
