/*
 * Keeps a location search's text and results as state flows for the search sheet. Each search call
 * records the text and cancels the search still running. For non-blank text it then asks the API
 * for matching places and maps each returned entry to a UserLocationModel marked as not the
 * current location. Failed searches are logged and leave an empty list.
 */
package com.dorrino.na.feature.weather.ui.screen.location.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.dorrino.na.feature.weather.ui.screen.location.user.toUserLocationModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The location search: the text typed and the places the weather service knows by that name.
 */
@HiltViewModel
class SearchLocationViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val logger: Logger,
) : ViewModel() {

    private val _query = MutableStateFlow("")

    /** The text searched for. */
    val query: StateFlow<String> = _query.asStateFlow()

    private val _results = MutableStateFlow<List<UserLocationModel>>(emptyList())

    /** The places found for [query]. */
    val results: StateFlow<List<UserLocationModel>> = _results.asStateFlow()

    private var searchJob: Job? = null

    /** Searches the places named like [text]; a blank text finds none. */
    fun search(text: String) {
        _query.value = text
        // Cancelling first stops an older, slower answer from overwriting the results for newer
        // text.
        searchJob?.cancel()
        // Whitespace counts as blank: "  " clears the results without a request, though query
        // keeps the spaces.
        if (text.isBlank()) {
            _results.value = emptyList()
            return
        }
        searchJob = viewModelScope.launch {
            try {
                val answer = apiClient.get(SEARCH_PATH, mapOf("query" to text.trim()))
                // A missing or non-list "locations" gives no results, and entries that are not
                // maps are dropped. Each kept map's keys are turned into strings before mapping.
                _results.value = (answer["locations"] as? List<*>).orEmpty()
                    .filterIsInstance<Map<*, *>>()
                    .map { place -> place.entries.associate { it.key.toString() to it.value }.toUserLocationModel(isCurrentLocation = false) }
            } catch (e: CancellationException) {
                // Rethrown so that a search cancelled by a newer one is not caught below, where it
                // would empty the newer results.
                throw e
            } catch (e: Exception) {
                logger.warn("Location search failed: ${e.message}")
                _results.value = emptyList()
            }
        }
    }

    private companion object {
        const val SEARCH_PATH = "weather/locations"
    }
}
