package com.dorrino.na.feature.home.ui.scout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.usecase.content.GetContentListUseCase
import com.dorrino.na.core.ui.components.carousel.CarouselCardModel
import com.dorrino.na.core.ui.components.carousel.toCarouselCardModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The Scout tab's "More on crime" carousel: the local crime stories (collectScoutFeed) as cards.
 * The feed loads when the view model is made, and again on [loadFeed] once that load is over.
 */
@HiltViewModel
class ScoutCarouselViewModel @Inject constructor(
    val getContentListUseCase: GetContentListUseCase,
) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState<List<CarouselCardModel>>>(UiState.Loading)

    /** The cards, or why they could not be loaded. */
    val uiState: StateFlow<UiState<List<CarouselCardModel>>> = _uiState.asStateFlow()

    private var feedJob: Job? = null

    init {
        loadFeed()
    }

    /** Loads the feed, unless a load is still running. */
    fun loadFeed() {
        if (feedJob?.isActive == true) return
        _uiState.value = UiState.Loading
        feedJob = viewModelScope.launch { collectScoutFeed(this@ScoutCarouselViewModel) }
    }

    /** [response] as what the carousel shows: its stories as cards, or its error. */
    internal fun toUiState(response: GetContentListUseCase.Response): UiState<List<CarouselCardModel>> =
        when (response) {
            is GetContentListUseCase.Response.Success ->
                UiState.Success(response.data.contents.map(::toCarouselCardModel))
            is GetContentListUseCase.Response.Error -> UiState.Error(response.message)
        }

    /** Shows [state]. */
    internal fun onFeedState(state: UiState<List<CarouselCardModel>>) {
        _uiState.value = state
    }
}
