/*
 * Drives a content screen as an MVI view model. Actions arrive in onAction, which resets paging
 * state and launches coroutines. Those coroutines call the content use cases, convert module
 * responses into ContentUiModel items and publish them to StateFlows and to the inherited
 * _uiState. The home feed loads page by page: the page counter, contentItems and modulesState are
 * shared between the first-page path and the append path. A successful first page also starts
 * carousel fetches, whose results are read into later Success states. A separate video feed has
 * its own page counter and a loading flag that blocks overlapping loads until fetchVideoFeed
 * clears it, while errors surface as UiState.Error when nothing is shown and as one-shot ShowError
 * events.
 */
package com.dorrino.na.core.ui.viewmodel.content

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.service.DeviceIdProvider
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.util.network.ConnectionManager
import com.dorrino.na.core.data.service.LocationLabelProviderImpl
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.entity.content.pageget.BuildPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.domain.entity.content.pageget.SstrPathByFriendlyNameRequest
import com.dorrino.na.core.domain.entity.content.pageget.SstsItem
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.usecase.content.BuildVideoPageUseCase
import com.dorrino.na.core.domain.usecase.content.GetContentListUseCase
import com.dorrino.na.core.domain.usecase.content.GetContentUseCase
import com.dorrino.na.core.domain.usecase.content.GetSstsListByFriendlyNameUseCase
import com.dorrino.na.core.domain.usecase.content.GetSstsPathUseCase
import com.dorrino.na.core.domain.usecase.content.GetUserInteractionsUseCase
import com.dorrino.na.core.domain.usecase.content.UpdateUserInteractionsUseCase
import com.dorrino.na.core.ui.util.LoadingTracker
import com.dorrino.na.core.ui.viewmodel.content.state.ContentConverter
import com.dorrino.na.core.ui.viewmodel.content.state.ContentListConverter
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiEvent
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies every dependency. The application context is used here only to read the error
 * string resource.
 */
@HiltViewModel
class ContentViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val contentConverter: ContentConverter,
    private val deviceIdProvider: DeviceIdProvider,
    private val contentListConverter: ContentListConverter,
    private val getContentUseCase: GetContentUseCase,
    private val getSstsPathUseCase: GetSstsPathUseCase,
    private val getSstsListByFriendlyNameUseCase: GetSstsListByFriendlyNameUseCase,
    private val getContentListUseCase: GetContentListUseCase,
    private val loadingTracker: LoadingTracker,
    private val locationLabelProvider: LocationLabelProviderImpl,
    private val logger: Logger,
    private val sessionManager: SessionManager,
    connectionManager: ConnectionManager,
    private val updateUserInteractionsUseCase: UpdateUserInteractionsUseCase,
    private val getUserInteractionsUseCase: GetUserInteractionsUseCase,
    private val buildVideoPageUseCase: BuildVideoPageUseCase,
) : MviViewModel<ContentUiModel, UiState<ContentUiModel>, ContentUiAction, ContentUiEvent>() {

    /**
     * The screen starts in Loading, so an Init action loads content unless a Success has already
     * been published.
     */
    override fun initialState(): UiState<ContentUiModel> = UiState.Loading

    /**
     * Holds the last query passed to filterContentList, with null stored as the empty string.
     */
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    /**
     * The unfiltered home-feed items. filterContentList always filters from this list, so
     * successive filters do not compound.
     */
    private var contentItems: List<ContentUiModel> = emptyList()
    private var pendingPromoPosition: Int = 0
    /**
     * Set true only by refresh and cleared only by loadContent, on Success or on Error.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** True from [refresh] until the reloaded page (or its error) arrives. */
    val isRefreshing: StateFlow<Boolean> = isLoading

    /**
     * Equal to contentItems after each load. loadInfiniteContent uses its size as the first
     * position for appended items.
     */
    private val _items = MutableStateFlow<List<ContentUiModel>>(emptyList())
    val items: StateFlow<List<ContentUiModel>> = _items.asStateFlow()

    /**
     * loadContentList and loadExploreContentList both write here, so the response that arrives
     * last decides the list.
     */
    private val _contentList = MutableStateFlow<List<ContentUiModel>>(emptyList())
    val contentList: StateFlow<List<ContentUiModel>> = _contentList.asStateFlow()
    val contentListState: StateFlow<List<ContentUiModel>> = contentList

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    /**
     * Filled by getVideoCarousels. Each Success state copies the carousels present when it is
     * built, and later additions appear only in this flow until the next Success.
     */
    private val _carousels = MutableStateFlow<List<ContentUiModel>>(emptyList())
    val carousels: StateFlow<List<ContentUiModel>> = _carousels
    /**
     * The 1-based home-feed page. loadContent and loadInfiniteContent both read it when building
     * their request, so its current value picks the page that is fetched.
     */
    private var page = 1

    // Video tab state
    private val _videoFeed = MutableStateFlow<List<ContentUiModel.EpisodeItem>>(emptyList())
    val videoFeed: StateFlow<List<ContentUiModel.EpisodeItem>> = _videoFeed.asStateFlow()
    /**
     * Stays 0 until LoadVideoFeed sets it to 1. LoadMoreVideoFeed pre-increments it, so the first
     * "more" request asks for page 2.
     */
    private var videoPage = 0
    /**
     * Set by both video actions before they launch, and cleared only at the end of fetchVideoFeed,
     * so a video action that arrives while a fetch is running is ignored.
     */
    private var videoFeedLoading = false

    /** Network connectivity, shared while the UI is subscribed. */
    val isConnected: StateFlow<Boolean> = connectionManager.isConnected
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // Modules of the loaded page; used to update suggestion flags locally.
    private val modulesState = MutableStateFlow<List<Module>>(emptyList())
    /**
     * UpsertSuggestionSelected and getSuggestionLocally change Content objects inside this list in
     * place, without emitting a new list.
     */
    val modules: StateFlow<List<Module>> = modulesState.asStateFlow()

    /**
     * Created with no replay and no buffer. An emit with no collector is dropped, and with
     * collectors it suspends until each has taken the event.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    /** The messages of the error events. */
    val message: Flow<String> = events.filterIsInstance<UiEvent.ShowError>().map { it.message }

    init {
        // Build the video page once per process.
        if (!initialized) {
            initialized = true
            // The build response is collected and discarded; only running the use case matters
            // here.
            viewModelScope.launch {
                val deviceId = deviceIdProvider.getDeviceId()
                // A missing session falls back to an empty string here, whereas the content
                // requests fall back to the device id.
                val sessionId = sessionManager.sessionFlow.first() ?: ""
                buildVideoPageUseCase.execute(
                    BuildVideoPageUseCase.Request(
                        BuildPageRequest(deviceId, "287", "videos", "videos", sessionId)
                    )
                ).collect { }
            }
        }
    }

    /**
     * Each branch returns at once and does its network work in launched coroutines, so results can
     * complete in a different order from the actions.
     */
    override fun onAction(action: ContentUiAction) {
        when (action) {
            is ContentUiAction.Init -> {
                // A page that is already shown is kept.
                if (_uiState.value !is UiState.Success) {
                    // Resetting page and contentItems makes loadContent ask for page 1 and drop
                    // any appended pages.
                    page = 1
                    contentItems = emptyList()
                    loadContent(action.friendlyName)
                }
            }

            is ContentUiAction.LoadContent -> {
                // Unlike Init, this reloads even when a page is already shown.
                page = 1
                contentItems = emptyList()
                loadContent(action.friendlyName)
            }

            is ContentUiAction.LoadContentList -> loadContentList(action.request)

            is ContentUiAction.LoadInfiniteContent -> {
                // page is incremented before the request is built, and taken back if that page
                // fails. LoadContent and RefreshContent reset it to 1.
                page++
                loadInfiniteContent()
            }

            is ContentUiAction.RefreshContent -> {
                // With modules cleared, suggestion toggles find no content until the new page
                // arrives.
                modulesState.value = emptyList()
                page = 1
                contentItems = emptyList()
                // Refresh always reloads HomeFeedV2, whichever friendly name was loaded before.
                loadContent("HomeFeedV2")
            }

            is ContentUiAction.LoadSstsPath -> getSstsPath(action.request)

            is ContentUiAction.LoadExploreContentList -> loadExploreContentList(action.request)

            is ContentUiAction.LoadVideoFeed -> {
                // Restarts at page 1 and empties the feed, so fetchVideoFeed replaces the list
                // rather than appending to it.
                if (!videoFeedLoading) {
                    videoFeedLoading = true
                    videoPage = 1
                    _videoFeed.value = emptyList()
                    loadVideoFeed(videoPage)
                }
            }

            is ContentUiAction.LoadMoreVideoFeed -> {
                if (!videoFeedLoading) {
                    videoFeedLoading = true
                    // The pre-increment stores the new number before the request. From 1, this
                    // asks for page 2, and videoPage stays 2 whatever the result.
                    loadMoreVideoFeed(++videoPage)
                }
            }

            is ContentUiAction.SuggestionSelected -> {
                // updateUserInteractions suspends on two use-case flows, so it runs in its own
                // coroutine.
                viewModelScope.launch {
                    updateUserInteractions(action.suggestion, action.contentId)
                }
            }

            is ContentUiAction.UpsertSuggestionSelected -> {
                // Only a selection changes flags. The two flags move as a pair: SUGGEST_MORE on a
                // story with more false and less true leaves more true and less false, and sending
                // it again clears more.
                if (action.isSelected) {
                    // Every module's contentList is searched, so the same id in several modules is
                    // toggled in each of them.
                    modules.value.map { it.contentList }.forEach { contents ->
                        contents?.forEach { content ->
                            if (content.id == action.contentId) {
                                when (action.suggestion) {
                                    Suggestions.SUGGEST_MORE -> {
                                        content.suggestMore = !content.suggestMore
                                        content.suggestLess = false
                                    }
                                    Suggestions.SUGGEST_LESS -> {
                                        content.suggestLess = !content.suggestLess
                                        content.suggestMore = false
                                    }
                                    else -> Unit
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The friendly name goes out with a leading slash as contentFriendlyName and unchanged as
     * sstsPath: HomeFeedV2 gives /HomeFeedV2 and HomeFeedV2. The session comes from the first
     * sessionFlow value, and a null session falls back to the device id.
     */
    private suspend fun buildContentPageRequest(
        contentFriendlyName: String,
        page: Int
    ) = ContentPageRequest(
        appId = "287".toInt(),
        userSessionID = sessionManager.sessionFlow.first() ?: deviceIdProvider.getDeviceId(),
        contentFriendlyName = "/$contentFriendlyName",
        sstsPath = contentFriendlyName,
        isDevPreview = "",
        isGoogleAmp = "",
        isBodyComponentSerialized = "",
        page = page
    )

    /**
     * Fetches the current page and, on each Success, replaces the whole feed rather than appending
     * to it. Callers reset page to 1 first.
     */
    private fun loadContent(
        contentFriendlyName: String
    ) {
        viewModelScope.launch {
            getContentUseCase.execute(
                GetContentUseCase.Request(
                    buildContentPageRequest(contentFriendlyName, page)
                )
            ).collect { response ->
                when (response) {
                    is GetContentUseCase.Response.Success -> {
                        // A Success without a page or module list is ignored, leaving the previous
                        // state and the loading flag unchanged.
                        val data =
                            response.data.page?.module ?: return@collect

                        // Extract video carousels from sstsPathResponse
                        response.data.sstsPathResponse?.let { getVideoCarousels(it) }

                        // Positions are indices within this page. Modules the converter maps to
                        // null are dropped but still use up an index: with modules 0, 1 and 2 and
                        // 1 dropped, the positions are 0 and 2.
                        val all = data.mapIndexedNotNull { index, module ->
                            contentConverter.convert(
                                ContentConverter.Request(module, isCarousel = false, position = index)
                            )
                        }

                        // Modules, contentItems and _items are replaced together, so suggestion
                        // toggles, filtering and paging all start from the same page.
                        modulesState.value = data
                        contentItems = all
                        _items.update { all }
                        _isLoading.update { false }
                        _uiState.update {
                            UiState.Success(
                                ContentUiModel.ContentRoot(
                                    items = all,
                                    carousel = _carousels.value.filterIsInstance<ContentUiModel.Carousel>()
                                )
                            )
                        }
                    }
                    is GetContentUseCase.Response.Error -> {
                        _isLoading.update { false }
                        // A page already shown stays; with none yet, the error replaces Loading.
                        val errorMessage = context.getString(R.string.error_something_went_wrong)
                        if (_uiState.value !is UiState.Success) _uiState.update { UiState.Error(errorMessage) }
                        // The event is emitted even when a page stays shown, so observers still
                        // learn of the failure.
                        _events.emit(UiEvent.ShowError(message = context.getString(R.string.error_something_went_wrong)))
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Always requests HomeFeedV2 at the current page, whatever name loadContent used, and appends
     * the results to the feed.
     */
    private fun loadInfiniteContent() {
        viewModelScope.launch {
            getContentUseCase.execute(
                GetContentUseCase.Request(
                    buildContentPageRequest("HomeFeedV2", page)
                )
            ).collect { response ->
                if (response is GetContentUseCase.Response.Success) {
                    val data = response.data.page?.module ?: return@collect
                    // Pagination path: append new items, keeping global position unique
                    val startPos = _items.value.size
                    val newItems = data.mapIndexedNotNull { index, module ->
                        contentConverter.convert(
                            ContentConverter.Request(module, isCarousel = false, position = startPos + index)
                        )
                    }
                    // Modules are appended as well, so suggestion toggles reach content on every
                    // loaded page.
                    modulesState.value = modulesState.value + data
                    // The appended, unfiltered list goes to contentItems, _items and the new
                    // Success state, replacing any narrowing done by filterContentList.
                    contentItems = _items.value + newItems
                    _items.update { contentItems }
                    _uiState.update {
                        UiState.Success(
                            ContentUiModel.ContentRoot(
                                items = contentItems,
                                carousel = _carousels.value.filterIsInstance<ContentUiModel.Carousel>()
                            )
                        )
                    }
                } else if (response is GetContentUseCase.Response.Error) {
                    // Undoes the increment from LoadInfiniteContent. If page 3 fails, page returns
                    // to 2 and the next LoadInfiniteContent asks for 3 again, while _uiState stays
                    // as it was.
                    page--
                }
            }
        }
    }

    /**
     * Every response, of whatever kind, goes through the converter and replaces _contentList.
     */
    private fun loadContentList(request: ContentListRequest) {
        viewModelScope.launch {
            getContentListUseCase.execute(GetContentListUseCase.Request(request))
                .collect { response ->
                    _contentList.update { contentListConverter.convert(response) }
                }
        }
    }

    /**
     * Uses the same use case and target flow as loadContentList.
     */
    private fun loadExploreContentList(request: ContentListRequest) {
        viewModelScope.launch {
            getContentListUseCase.execute(GetContentListUseCase.Request(request))
                .collect { response ->
                    _contentList.update { contentListConverter.convert(response) }
                }
        }
    }

    /**
     * The response is only logged; no state changes.
     */
    private fun getSstsPath(request: SstrPathByFriendlyNameRequest) {
        viewModelScope.launch {
            getSstsPathUseCase.execute(GetSstsPathUseCase.Request(request))
                .collect { response ->
                    logger.d("getSstsPath", response.toString())
                }
        }
    }

    /**
     * Fetches a video carousel for each [SstsItem] that has a subtopic, topic,
     * subsection or section friendly name.
     */
    private fun getVideoCarousels(
        sstsPathResponse: List<SstsItem?>
    ) {
        // One local list gathers all the carousels. Each collect finishes before the next item's
        // request starts, so the fetches run one after another.
        viewModelScope.launch {
            val carousels = ArrayList<ContentUiModel.Carousel>()
            for (sstsItem in sstsPathResponse) {
                // Uses the most specific name present: subtopic, then topic, subsection and
                // section. Null items, and items with none of these names, are skipped.
                val subTopic = sstsItem?.subtopicFriendlyName
                    ?: sstsItem?.topicFriendlyName
                    ?: sstsItem?.subsectionFriendlyName
                    ?: sstsItem?.sectionFriendlyName ?: continue
                // Each request asks for 10 video items under that path.
                getContentListUseCase
                    .execute(GetContentListUseCase.Request(
                        ContentListRequest(appId = "287", count = 10, videoType = "video", sstsPath = subTopic)
                    ))
                    .map { contentListConverter.convert(it) }
                    .collect { data ->
                        carousels.add(
                            ContentUiModel.Carousel(
                                contentId = 0,
                                id = subTopic,
                                title = subTopic,
                                crop = "",
                                type = "",
                                position = 0,
                                items = data,
                                path = null
                            )
                        )
                        // A copy is published after each emission, so the UI sees carousels added
                        // one at a time. Every carousel has position 0 and uses the friendly name
                        // as both id and title.
                        _carousels.update { carousels.toList() }
                    }
            }
        }
    }

    /**
     * Reads the stored interaction for content.id and sets the flags from it: suggested true sets
     * more, false sets less, and null clears both. With no stored interaction the flags stay as
     * they are. The change happens after this returns and emits no state.
     */
    fun getSuggestionLocally(content: Content) {
        viewModelScope.launch {
            getUserInteractionsUseCase.execute(GetUserInteractionsUseCase.Request(content.id))
                .firstOrNull()?.let { existing ->
                    content.suggestMore = existing.suggested == true
                    content.suggestLess = existing.suggested == false
                }
        }
    }

    /**
     * The parameter named type carries the content id. By default the request is type 4, with
     * isSuggestionSelected true for SUGGEST_MORE and false for anything else.
     */
    private suspend fun updateUserInteractions(
        suggestedActionFlag: Suggestions,
        type: String
    ) {
        var interaction = UpdateUserInteractionsUseCase.Request(
            type = 4,
            contentIds = type,
            isSuggestionSelected = suggestedActionFlag == Suggestions.SUGGEST_MORE
        )

        // If the stored choice already matches the new one, the request becomes type 2 with
        // isSuggestionSelected false. Stored true plus SUGGEST_MORE sends type 2, while stored
        // true plus SUGGEST_LESS keeps type 4 with false.
        getUserInteractionsUseCase.execute(GetUserInteractionsUseCase.Request(type))
            .firstOrNull()?.let { existing ->
                when {
                    existing.suggested == true && suggestedActionFlag == Suggestions.SUGGEST_MORE ||
                    existing.suggested == false && suggestedActionFlag == Suggestions.SUGGEST_LESS -> {
                        interaction = UpdateUserInteractionsUseCase.Request(
                            type = 2,
                            contentIds = type,
                            isSuggestionSelected = false
                        )
                    }
                }
            }

        // The update response is only logged.
        updateUserInteractionsUseCase.execute(interaction).collect { response ->
            logger.d("updateUserInteractions", "$suggestedActionFlag: $response")
        }
    }

    /**
     * loadVideoFeed and loadMoreVideoFeed launch the same fetch; only the page number and the
     * caller's reset of _videoFeed differ.
     */
    private fun loadVideoFeed(pageNum: Int) {
        viewModelScope.launch {
            fetchVideoFeed(pageNum)
        }
    }

    private fun loadMoreVideoFeed(pageNum: Int) {
        viewModelScope.launch {
            fetchVideoFeed(pageNum)
        }
    }

    /**
     * Takes the first Success from the content flow and skips other responses. If the flow ends
     * without one, no items are added but the loading flag is still cleared.
     */
    private suspend fun fetchVideoFeed(pageNum: Int) {
        val videoPage = getContentUseCase.execute(
            GetContentUseCase.Request(
                buildVideoFeedRequest(pageNum)
            )
        ).filterIsInstance<GetContentUseCase.Response.Success>().firstOrNull()?.data
        // Keeps only modules converted to EpisodeItem that have a videoUrl; every one gets
        // position 0.
        val items: List<ContentUiModel.EpisodeItem> = videoPage?.page?.module
            ?.mapNotNull { module ->
                contentConverter.convert(
                    ContentConverter.Request(module, isCarousel = false, position = 0)
                ) as? ContentUiModel.EpisodeItem
            }
            ?.filter { it.videoUrl != null }
            ?: emptyList()

        // Page 1 replaces the feed, and later pages append only items whose id is not shown yet.
        // Existing ids a and b plus new ids b and c give a, b, c.
        _videoFeed.update { existing ->
            if (pageNum == 1) items
            else existing + items.filter { newItem -> existing.none { it.id == newItem.id } }
        }
        // Clearing the flag after the update lets the next LoadVideoFeed or LoadMoreVideoFeed
        // start.
        videoFeedLoading = false
    }

    /**
     * Differs from buildContentPageRequest in its fixed /videos name, the pageData schema id and
     * the deviceId field. The device id is read once and also serves as the session fallback.
     */
    private suspend fun buildVideoFeedRequest(pageNum: Int): ContentPageRequest {
        val deviceId = deviceIdProvider.getDeviceId()
        return ContentPageRequest(
            appId = "287".toInt(),
            userSessionID = sessionManager.sessionFlow.first() ?: deviceId,
            vtContentSchemaID = "pageData",
            contentFriendlyName = "/videos",
            sstsPath = "videos",
            isDevPreview = "",
            isGoogleAmp = "",
            isBodyComponentSerialized = "",
            deviceId = deviceId,
            page = pageNum
        )
    }

    /** Reloads the home feed from its first page; [isRefreshing] is true until it arrives. */
    fun refresh() {
        // The flag is set before dispatch, so isRefreshing is already true when the reload
        // coroutine starts.
        _isLoading.value = true
        onAction(ContentUiAction.RefreshContent)
    }

    /** Sends "suggest more" for story [contentId]. */
    fun suggestMore(contentId: String) =
        onAction(ContentUiAction.SuggestionSelected(Suggestions.SUGGEST_MORE, contentId))

    /** Sends "suggest less" for story [contentId]. */
    fun suggestLess(contentId: String) =
        onAction(ContentUiAction.SuggestionSelected(Suggestions.SUGGEST_LESS, contentId))

    /**
     * Narrows the shown page to stories whose title or description contains [query] and whose type
     * or section is [filter]; a null or blank argument does not narrow, so two nulls show the
     * whole page again.
     */
    fun filterContentList(query: String?, filter: String?) {
        // The query is stored even when there is no Success state yet; in that case nothing is
        // filtered.
        _query.value = query.orEmpty()
        val root = (_uiState.value as? UiState.Success)?.data as? ContentUiModel.ContentRoot ?: return
        // Only ModuleItem entries are filtered, and other items pass through. A null contentList
        // stays null, and a module whose stories all fail keeps an empty list rather than being
        // removed.
        val items = contentItems.map { item ->
            if (item !is ContentUiModel.ModuleItem) return@map item
            val stories = item.module.contentList?.filter { content ->
                val matchesQuery = query.isNullOrBlank() ||
                    content.title.orEmpty().contains(query, ignoreCase = true) ||
                    content.description.orEmpty().contains(query, ignoreCase = true)
                // Type and section are compared ignoring case, so the filter "sports" keeps a
                // story whose type is "Sports".
                val matchesFilter = filter.isNullOrBlank() ||
                    content.type.equals(filter, ignoreCase = true) ||
                    content.classification?.section.equals(filter, ignoreCase = true)
                matchesQuery && matchesFilter
            }
            item.copy(module = item.module.copy(contentList = stories))
        }
        // Only the items of the current root are swapped, so its carousels stay. contentItems and
        // _items keep the unfiltered list.
        _uiState.value = UiState.Success(root.copy(items = items))
    }

    /**
     * Passes each error event to [onState] as a [UiState.Error], until the caller is cancelled.
     * The next event waits until [onState] returns.
     */
    suspend fun observeExternalStates(onState: suspend (UiState<ContentUiModel>) -> Unit) {
        // events has no replay, so errors emitted before this collection starts are not delivered.
        events.collect { event ->
            when (event) {
                is UiEvent.ShowError -> onState(UiState.Error(event.message))
            }
        }
    }

    /**
     * Reports a promo failure only as a ShowError event; the UI state does not change.
     */
    fun onPromoLoadError() {
        viewModelScope.launch {
            _events.emit(UiEvent.ShowError(message = context.getString(R.string.error_something_went_wrong)))
        }
    }

    companion object {
        /**
         * Shared by every ContentViewModel in the process. It is set once in init and never reset
         * here.
         */
        private var initialized = false
    }

}
