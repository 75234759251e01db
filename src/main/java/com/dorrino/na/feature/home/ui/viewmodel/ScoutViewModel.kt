/*
 * Loads the incidents near a position and publishes them as loading, success or error state.
 * Actions come in through dispatch or onAction; both paths end in load, which keeps only one
 * request running by cancelling the one before. The answer is an untyped map whose incidents are
 * turned into card models one by one, dropping those without an id. A failure only shows as an
 * error when no list is on screen.
 */
package com.dorrino.na.feature.home.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.feature.home.ui.screen.scout.ScoutAction
import com.dorrino.na.feature.home.ui.screen.scout.state.IncidentCardModel
import com.dorrino.na.feature.home.ui.screen.scout.state.ScoutUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The Scout tab: the incidents near a position, nearest first, from the incident service. A
 * refresh keeps the shown list until the new one arrives; a retry shows loading first.
 */
@HiltViewModel
class ScoutViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val logger: Logger,
) : MviViewModel<ScoutUiModel, UiState<ScoutUiModel>, ScoutAction, UiSingleEvent>() {

    /**
     * The running request; a new load cancels it, so only the latest request can set state.
     */
    private var loading: Job? = null

    override fun initialState(): UiState<ScoutUiModel> = UiState.Loading

    /** Sends [action] to the view model. */
    fun dispatch(action: ScoutAction) = onAction(action)

    override fun onAction(action: ScoutAction) {
        when (action) {
            is ScoutAction.LoadScout -> {
                // A plain load is ignored once a list is shown, so coming back to the tab does not
                // reload; a refresh goes on and keeps the list meanwhile.
                if (!action.isRefresh && uiState.value is UiState.Success) return
                load(action.latitude, action.longitude)
            }

            is ScoutAction.OnRetryClicked -> {
                // A retry drops the error for loading before the new request starts.
                setState(UiState.Loading)
                load(action.latitude, action.longitude)
            }
        }
    }

    private fun load(latitude: Double?, longitude: Double?) {
        // The cancelled request throws CancellationException at its next suspension, which is
        // rethrown below, so it sets no state.
        loading?.cancel()
        loading = viewModelScope.launch {
            // Both coordinates are needed: 38.9 and -94.6 give lat=38.9 and lon=-94.6; if either
            // is null, no position is sent.
            val query = if (latitude != null && longitude != null) {
                mapOf("lat" to latitude.toString(), "lon" to longitude.toString())
            } else {
                emptyMap()
            }
            try {
                val answer = apiClient.get(INCIDENTS_PATH, query)
                // A missing or non-list incidents value gives an empty list, still shown as
                // success.
                val items = (answer["incidents"] as? List<*>).orEmpty()
                    .mapNotNull { (it as? Map<*, *>)?.toCardModel() }
                setState(UiState.Success(ScoutUiModel(items)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.warn("Scout incidents failed: ${e.message}")
                // On a failed refresh the shown list stays; only without one does the error
                // replace loading or an earlier error.
                if (uiState.value !is UiState.Success) setState(UiState.Error(e.message.orEmpty()))
            }
        }
    }

    private fun Map<*, *>.toCardModel(): IncidentCardModel? {
        val id = this["id"]?.toString() ?: return null
        val timeline = (this["timeline"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        val distance = (this["distanceMiles"] as? Number)?.toDouble()
        return IncidentCardModel(
            id = id,
            level = (this["level"] as? Number)?.toInt() ?: 0,
            summary = this["summary"]?.toString(),
            title = this["category"]?.toString(),
            isTagged = timeline.size > 1,
            headline = this["headline"]?.toString().orEmpty(),
            meta = this["alertTime"]?.toString().orEmpty(),
            secondaryMeta = distance?.let { "$it mi" },
            hasVideo = this["hasVideo"] == true,
            updateCount = timeline.size,
            latestUpdate = timeline.lastOrNull()?.get("title")?.toString(),
            updatedAt = timeline.lastOrNull()?.get("description")?.toString()?.substringBefore(" - "),
        )
    }

    private companion object {
        /**
         * Relative path the ApiClient resolves; lat and lon are added as a query.
         */
        const val INCIDENTS_PATH = "scout/incidents"
    }
}
