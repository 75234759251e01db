/*
 * Loads air-quality data through the use case when a Load action arrives and publishes the result
 * in two forms. It emits a UiState with the index, category and colour code, and it also fills
 * separate StateFlows with display text, colour code and pollen, ozone and dust figures. The state
 * starts as Loading, a failure is logged and turns the state into Error, and each load runs in its
 * own coroutine in viewModelScope. The companion turns a pollen score list into localized level
 * text.
 */
package com.dorrino.na.feature.weather.ui.screen.airquality

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.weather.AirQuality
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.usecase.weather.airquality.AirQualityUseCase
import com.dorrino.na.feature.weather.ui.screen.airquality.state.AirQualityModel
import com.dorrino.na.feature.weather.ui.screen.airquality.state.QualityAllergyUiAction

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R

/**
 * Weather Air Quality View Model
 *
 * @param airQualityUseCase - air quality data source
 * @param logger - logger
 *
 */
@HiltViewModel
class WeatherAirQualityViewModel @Inject constructor(
    private val airQualityUseCase: AirQualityUseCase,
    private val logger: Logger,
) : MviViewModel<AirQualityModel, UiState<AirQualityModel>, QualityAllergyUiAction, UiSingleEvent>() {

    //-----------------------------------------------------
    // Data
    //-----------------------------------------------------
    private val _allergyText = MutableStateFlow("")
    /**
     * Each public flow is the private mutable flow exposed through the read-only StateFlow type,
     * so only this class can write it.
     */
    val allergyText: StateFlow<String> = _allergyText
    private val _gradeText = MutableStateFlow("")
    val gradeText: StateFlow<String> = _gradeText
    private val _pollenText = MutableStateFlow("")
    val pollenText: StateFlow<String> = _pollenText
    /**
     * The colour code from the latest successful result goes here. It stays "#000000" until the
     * first success.
     */
    private val _primaryColor = MutableStateFlow("#000000")
    val primaryColor: StateFlow<String> = _primaryColor
    private val _secondaryColor = MutableStateFlow("#000000")
    val secondaryColor: StateFlow<String> = _secondaryColor
    private val _levelText = MutableStateFlow("")
    val levelText: StateFlow<String> = _levelText
    /**
     * The first score of the strongest pollen goes here, or 0 when there is none.
     */
    private val _pollenIndex = MutableStateFlow(0f)
    val pollenIndex: StateFlow<Float> = _pollenIndex
    private val _ozoneIndex = MutableStateFlow(0f)
    val ozoneIndex: StateFlow<Float> = _ozoneIndex
    private val _dustIndex = MutableStateFlow(0f)
    val dustIndex: StateFlow<Float> = _dustIndex

    companion object {
        //-----------------------------------------------------
        // Get Allergy Level Text
        //-----------------------------------------------------
        @JvmStatic
        fun getAllergyLevelText(context: Context, scores: List<Int>?): String {
            // A null or empty list returns "" before the when runs. Only the first score counts,
            // so [3, 1] gives the high text.
            return when (scores?.firstOrNull() ?: return "") {
                0 -> {
                    context.getString(R.string.none_text)
                }
                1 -> {
                    context.getString(R.string.low_text)
                }
                2 -> {
                    context.getString(R.string.moderate_text)
                }
                3 -> {
                    context.getString(R.string.high_text)
                }
                4 -> {
                    context.getString(R.string.very_high_text)
                }
                else -> {
                    // Any score outside 0..4, such as 5 or -1, falls back to the none text.
                    context.getString(R.string.none_text)
                }
            }
        }
    }

    override fun initialState(): UiState<AirQualityModel> = UiState.Loading

    override fun onAction(action: QualityAllergyUiAction) {
        when (action) {
            is QualityAllergyUiAction.Load -> {
                loadAirQuality(
                    action.geocode,
                    action.duration,
                    action.units
                )
            }
        }
    }

    private fun loadAirQuality(geocode: String, duration: String, units: String) {
        // Each call launches a separate coroutine. When loads overlap, the one that finishes last
        // sets the final state and flow values.
        viewModelScope.launch {
            when (val result = airQualityUseCase(geocode, duration, units)) {
                is Result.Success -> show(result.data)
                is Result.Error -> {
                    logger.warn("Air quality failed: ${result.message}")
                    // On error only the state changes, so the text and index flows keep the values
                    // from the last successful load.
                    setState(UiState.Error(result.message))
                }
            }
        }
    }

    /** Shows [airQuality]: the index and its category, and today's strongest pollen. */
    private fun show(airQuality: AirQuality) {
        // This picks the pollen whose first score is highest, treating an empty score list as 0.
        // On ties it takes the first entry. For scores [2], [4] and [] it picks the second entry.
        // An empty pollen list gives null, which leaves the allergy text "" and the pollen index
        // 0.
        val pollen = airQuality.pollen.maxByOrNull { it.scores.firstOrNull() ?: 0 }
        _gradeText.value = airQuality.index.toString()
        _levelText.value = airQuality.category
        _primaryColor.value = airQuality.colorCode
        _allergyText.value = pollen?.type.orEmpty()
        // Unlike the allergy text, this lists every pollen type in order, for example "Tree,
        // Grass".
        _pollenText.value = airQuality.pollen.joinToString(", ") { it.type }
        _pollenIndex.value = (pollen?.scores?.firstOrNull() ?: 0).toFloat()
        _ozoneIndex.value = airQuality.ozone
        _dustIndex.value = airQuality.dust
        // The state is set last, so collectors that react to Success already see the updated
        // flows.
        setState(UiState.Success(AirQualityModel(airQuality.index, airQuality.category, airQuality.colorCode)))
    }
}
