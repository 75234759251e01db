/*
 * Loads one incident by id and publishes it as loading, success or error state. The service answer
 * comes back as an untyped map, which toUiModel turns into an IncidentUiModel field by field,
 * filling gaps with empty text, zero or null. Each call to fetchIncidentById starts its own
 * request in the view model's scope.
 */
package com.dorrino.na.feature.home.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.feature.home.ui.screen.incidentscreen.state.IncidentUiModel
import com.dorrino.na.feature.home.ui.screen.incidentscreen.state.TimelineEventUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** One incident's detail, loaded by id from the incident service. */
@HiltViewModel
class IncidentDetailViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val logger: Logger,
) : MviViewModel<IncidentUiModel, UiState<IncidentUiModel>, Unit, UiSingleEvent>() {

    override fun initialState(): UiState<IncidentUiModel> = UiState.Loading

    /** Loads incident [id]; shows loading until it arrives or fails. */
    fun fetchIncidentById(id: String) {
        // Set first, so a new fetch replaces any earlier detail or error with loading.
        setState(UiState.Loading)
        viewModelScope.launch {
            try {
                // The id goes as a query parameter; the whole answer map is converted in one step.
                setState(UiState.Success(apiClient.get(INCIDENT_PATH, mapOf("id" to id)).toUiModel()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.warn("Incident $id failed: ${e.message}")
                // A failure with no message gives an empty error text.
                setState(UiState.Error(e.message.orEmpty()))
            }
        }
    }

    /**
     * Missing or null keys become "" through text(), except title, messageTitle, message and
     * victimDetails, which stay null so the tiles can skip them. Numbers of any type are accepted:
     * a severity of 3.7 becomes 3, missing coordinates become 0.0. Timeline entries that are not
     * maps are dropped.
     */
    private fun Map<String, Any?>.toUiModel(): IncidentUiModel {
        fun text(key: String) = this[key]?.toString().orEmpty()
        val timeline = (this["timeline"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
            TimelineEventUi(title = it["title"]?.toString().orEmpty(), description = it["description"]?.toString().orEmpty())
        }
        return IncidentUiModel(
            id = text("id"),
            title = this["headline"]?.toString(),
            category = text("category"),
            severity = (this["severity"] as? Number)?.toInt() ?: 0,
            latitude = (this["latitude"] as? Number)?.toDouble() ?: 0.0,
            longitude = (this["longitude"] as? Number)?.toDouble() ?: 0.0,
            alertTime = text("alertTime"),
            locationName = text("locationName"),
            fullAddress = text("fullAddress"),
            incidentDate = text("incidentDate"),
            incidentDateFull = text("incidentDateFull"),
            infoList = ArrayList(timeline),
            messageTitle = this["messageTitle"]?.toString(),
            message = this["message"]?.toString(),
            disclaimer = text("disclaimer"),
            victimDetails = this["victimDetails"]?.toString(),
        )
    }

    private companion object {
        /**
         * A path the ApiClient resolves; the id is added as a query.
         */
        const val INCIDENT_PATH = "scout/incident"
    }
}
