package com.dorrino.na.core.ui.viewmodel.full

import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.FullContentRequest
import com.dorrino.na.core.domain.usecase.content.GetFullContentUseCase
import com.dorrino.na.core.domain.usecase.content.UpdateUserInteractionsUseCase
import com.dorrino.na.core.ui.viewmodel.full.state.FullViewUiAction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The article screen: loads the article of a [FullContentRequest] (an error without a network is a
 * load error, any other an unexpected one), keeps its bookmark flag and the suggestion menu.
 */
@HiltViewModel
class FullViewViewModel @Inject constructor(
    private val getFullContentUseCase: GetFullContentUseCase,
    private val updateUserInteractionsUseCase: UpdateUserInteractionsUseCase,
    private val productAnalytics: ProductAnalytics,
) : MviViewModel<FullContentModel, UiState<FullContentModel>, FullViewUiAction, Unit>() {

    override fun initialState(): UiState<FullContentModel> = UiState.Loading

    private val _isBookmarked = MutableStateFlow(false)

    /** Whether the article is bookmarked, as last set by the user. */
    val isBookmarked: StateFlow<Boolean> = _isBookmarked.asStateFlow()

    private val _bookmarkSnackbar = MutableStateFlow(false)

    /** A bookmark change waits for its snackbar until the snackbar is dismissed. */
    val bookmarkSnackbar: StateFlow<Boolean> = _bookmarkSnackbar.asStateFlow()

    private val _dropdownState = MutableStateFlow(DropdownState())

    /** The top bar's suggestion menu. */
    val dropdownState: StateFlow<DropdownState> = _dropdownState.asStateFlow()

    private val _hasLoadError = MutableStateFlow(false)

    /** Loading failed without a network. */
    val hasLoadError: StateFlow<Boolean> = _hasLoadError.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)

    /** A request is under way. */
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _isOffline = MutableStateFlow(false)

    /** The device had no network when last sampled. */
    val isOffline: StateFlow<Boolean> = _isOffline.asStateFlow()

    /** The article is behind a paywall; the article API says nothing of one, so never. */
    val isPaywalled: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    /** Takes the sampled connection status (true: connected). */
    val connectionStatusTracker = ConnectionStatusTracker()

    override fun onAction(action: FullViewUiAction) {
        when (action) {
            is FullViewUiAction.LoadArticlePage -> loadArticle(action.request)
            is FullViewUiAction.Bookmarked -> {
                _isBookmarked.value = action.shouldBookmark
                _bookmarkSnackbar.value = true
                productAnalytics.trackEvent(
                    "bookmark",
                    mapOf("content_id" to action.bookmarkId, "is_saved" to action.shouldBookmark),
                )
            }
            is FullViewUiAction.SuggestionSelected -> {
                // Choosing the suggestion already made takes it back.
                if (action.suggestion == _dropdownState.value.suggestion) {
                    setDropdownExpanded(false)
                    return onAction(FullViewUiAction.UndoSuggestionSelected(action.contentId))
                }
                _dropdownState.value = _dropdownState.value.copy(
                    expanded = false,
                    suggestion = action.suggestion,
                    suggestionOption = action.suggestion,
                )
                viewModelScope.launch {
                    updateUserInteractionsUseCase.execute(
                        UpdateUserInteractionsUseCase.Request(
                            4,
                            action.contentId,
                            action.suggestion == Suggestions.SUGGEST_MORE,
                        ),
                    ).collect()
                }
            }
            is FullViewUiAction.UndoSuggestionSelected -> {
                _dropdownState.value = _dropdownState.value.copy(suggestion = Suggestions.NOTHING)
                viewModelScope.launch {
                    updateUserInteractionsUseCase.execute(
                        UpdateUserInteractionsUseCase.Request(2, action.contentId, false),
                    ).collect()
                }
            }
        }
    }

    /** Records that the user opened the article [contentId]. */
    fun trackArticleVisit(contentId: String?) {
        productAnalytics.trackEvent("article_visit", mapOf("content_id" to contentId))
    }

    /** The bookmark snackbar chain ended. */
    fun onSnackbarDismissedAfterBookmark() {
        _bookmarkSnackbar.value = false
    }

    /** The suggestion snackbar went away. */
    fun onSnackbarDismissedAfterSuggestion() {
        _dropdownState.value = _dropdownState.value.copy(suggestionOption = Suggestions.NOTHING)
    }

    /** Opens ([expanded]) or closes the suggestion menu. */
    fun setDropdownExpanded(expanded: Boolean) {
        _dropdownState.value = _dropdownState.value.copy(expanded = expanded)
    }

    private fun loadArticle(request: FullContentRequest) {
        _isRefreshing.value = true
        _hasLoadError.value = false
        setState(UiState.Loading)
        viewModelScope.launch {
            when (val result = getFullContentUseCase(request)) {
                is Result.Success -> setState(UiState.Success(result.data))
                is Result.Error -> {
                    _hasLoadError.value = _isOffline.value
                    setState(UiState.Error(result.message))
                }
            }
            _isRefreshing.value = false
        }
    }

    /**
     * The suggestion menu: whether it is [expanded], the user's [suggestion] for the article, and
     * the [suggestionOption] just chosen, shown in a snackbar until it is dismissed.
     */
    data class DropdownState(
        val expanded: Boolean = false,
        val suggestion: Suggestions = Suggestions.NOTHING,
        val suggestionOption: Suggestions = Suggestions.NOTHING,
    )

    /** Keeps the sampled connection status. */
    inner class ConnectionStatusTracker {
        /** Takes the status: true when connected. */
        fun update(isConnected: Boolean) {
            _isOffline.value = !isConnected
        }
    }
}
