/*
 * Fetches two content lists at the same time, converts each with ContentListConverter, and once
 * both are present builds the UI state one page at a time by pairing items at matching positions
 * into ContentSlot entries. loadOlympics clears the state and starts both fetches, and each fetch
 * calls buildNextPageIfPossible when it completes. Because of that, the first page appears only
 * after the slower fetch finishes. Later pages come from further calls to buildNextPageIfPossible,
 * and the page count is capped by the shorter list.
 */
package com.dorrino.na.feature.explore.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.service.DeviceIdProvider
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.usecase.content.GetContentListUseCase
import com.dorrino.na.core.ui.viewmodel.content.state.ContentListConverter
import com.dorrino.na.feature.explore.ui.screen.OlympicsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * ViewModel for the Olympics screen.
 *
 * Loads Olympics articles and NBC Olympics items in parallel and pages
 * through both lists together.
 */
@HiltViewModel
class OlympicsViewModel @Inject constructor(
    private val getContentListUseCase: GetContentListUseCase,
    sessionManager: SessionManager,
    provider: DeviceIdProvider,
    private val contentListConverter: ContentListConverter,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(OlympicsUiState(0, emptyList(), true))
    val uiState: StateFlow<OlympicsUiState> = mutableUiState.asStateFlow()

    private val mutableScrollState = MutableStateFlow(OlympicsScrollState(0, 0))
    val scrollState: StateFlow<OlympicsScrollState> = mutableScrollState.asStateFlow()

    /**
     * Full converted lists from the two fetches; pages read from them by index and never change
     * them.
     */
    private var primaryItems: List<Any> = emptyList()
    private var secondaryItems: List<Any> = emptyList()
    /**
     * Blocks a second page build while one is still waiting in its coroutine; it is set before the
     * launch and cleared at the end of it.
     */
    private var isPageLoading = false

    private val initialCount = 10
    private val preloadCount = 8
    /**
     * Each page adds at most this many slots.
     */
    private val pageSize = 18

    /**
     * Returns without any change until both lists are loaded, while a page is loading, or once
     * hasMorePages is false; otherwise it appends the next page of slots or marks the end.
     */
    fun buildNextPageIfPossible() {
        if (primaryItems.isEmpty() || secondaryItems.isEmpty()) {
            return
        }

        val current = mutableUiState.value
        if (!current.hasMorePages || isPageLoading) {
            return
        }

        // Ceiling division per list, then the smaller count wins; for example 100 primary and 30
        // secondary items give min(6, 2) = 2 pages.
        val totalAvailablePages = min(
            (primaryItems.size + pageSize - 1) / pageSize,
            (secondaryItems.size + pageSize - 1) / pageSize
        )
        // currentPage counts pages already built, so it is also the zero-based index of the page
        // to build now.
        val nextPage = current.currentPage
        if (nextPage >= totalAvailablePages) {
            mutableUiState.value = OlympicsUiState.withNoMorePages(current)
            return
        }

        val nextPrimaryStart = nextPage * pageSize
        val nextSecondaryStart = nextPage * pageSize
        if (nextPrimaryStart >= primaryItems.size || nextSecondaryStart >= secondaryItems.size) {
            mutableUiState.value = OlympicsUiState.withNoMorePages(current)
            return
        }

        isPageLoading = true
        // The new state is copied from current, the snapshot taken before the launch, not from a
        // fresh read.
        viewModelScope.launch {
            val nextPrimaryEnd = min(nextPrimaryStart + pageSize, primaryItems.size)
            val nextSecondaryEnd = min(nextSecondaryStart + pageSize, secondaryItems.size)
            // Pair primary and secondary items one to one
            val slotCount = min(nextPrimaryEnd - nextPrimaryStart, nextSecondaryEnd - nextSecondaryStart)
            val newSlots = (0 until slotCount).map { offset ->
                ContentSlot(
                    primaryItem = primaryItems[nextPrimaryStart + offset],
                    secondaryItem = secondaryItems[nextSecondaryStart + offset]
                )
            }

            // In the 2-page example, building page 1 sets currentPage to 2 and hasMorePages to
            // false, so the next call returns at the hasMorePages check.
            mutableUiState.value = current.copy(
                items = current.items + newSlots,
                currentPage = nextPage + 1,
                hasMorePages = nextPage + 1 < totalAvailablePages
            )
            isPageLoading = false
        }
    }

    /**
     * Load Olympics content if not already loaded.
     */
    fun loadOlympics() {
        // If content is already present, do nothing
        if (mutableUiState.value.items.isNotEmpty()) return

        // The reset makes buildNextPageIfPossible wait until both new lists have arrived and start
        // again from page 0.
        mutableUiState.value = OlympicsUiState(0, emptyList(), true)
        primaryItems = emptyList()
        secondaryItems = emptyList()

        // Load Olympics articles
        val olympicsRequest = ContentListRequest(
            appId = "287",
            count = 100,
            videoType = "text,video",
            sstsPath = "sports/olympics"
        )
        // Both fetches launch without waiting on each other, so either may finish first.
        loadOlympicsItems(olympicsRequest)

        // Load NBC Olympics items
        val nbcOlympicsRequest = ContentListRequest(
            appId = "287",
            count = 100,
            videoType = "promoitem",
            sstsPath = "sports/nbc-olympics"
        )
        loadNbcOlympicsItems(nbcOlympicsRequest)
    }

    private fun loadOlympicsItems(request: ContentListRequest) {
        viewModelScope.launch {
            // The first fetch to finish returns early from buildNextPageIfPossible because the
            // other list is still empty; the second fetch builds page 0.
            primaryItems = contentListConverter.convert(getContentListUseCase(request))
            buildNextPageIfPossible()
        }
    }

    private fun loadNbcOlympicsItems(request: ContentListRequest) {
        viewModelScope.launch {
            secondaryItems = contentListConverter.convert(getContentListUseCase(request))
            buildNextPageIfPossible()
        }
    }
}
