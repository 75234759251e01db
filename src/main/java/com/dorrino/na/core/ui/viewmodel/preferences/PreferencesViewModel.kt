package com.dorrino.na.core.ui.viewmodel.preferences

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.analytics.impl.RelicLogger
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.pageget.SstrPathByFriendlyNameRequest
import com.dorrino.na.core.domain.repository.PreferencesRepository
import com.dorrino.na.core.domain.usecase.content.GetSstsListByFriendlyNameUseCase
import com.dorrino.na.core.ui.preview.PreferencesManager
import com.dorrino.na.core.ui.viewmodel.preferences.state.FollowedTopic
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiAction
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.TopicsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The user's preferences: the topics they follow and their bookmarks. [uiState] holds the followed
 * topics, each with its path looked up by its friendly name, as they were when this view model was
 * made; the onboarding's personalization step chooses them ([preferencesUiState]). Bookmarks are kept on the device (the "bookmarks" preferences, one JSON
 * entry per story id), and so are the topics the user gets notifications for.
 */
@HiltViewModel
class PreferencesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val getSstsListByFriendlyNameUseCase: GetSstsListByFriendlyNameUseCase,
) : ViewModel(), PreferencesManager {

    private val notificationPrefs by lazy { context.getSharedPreferences("notification_topics", Context.MODE_PRIVATE) }

    private val state = MutableStateFlow(
        PreferencesUiModel(topics = emptyList(), notificationTopicIds = notificationPrefs.getStringSet("ids", null).orEmpty()),
    )

    init {
        viewModelScope.launch { loadFollowedTopics() }
    }

    val uiState: StateFlow<PreferencesUiModel> = state.asStateFlow()

    /** The personalization step's events, e.g. a skip. */
    val relicLogger: RelicLogger = RelicLogger

    /** Whether the article top bar's actions are enabled; no preference turns them off. */
    val topBarEnabled: Boolean = true

    private val bookmarkPrefs by lazy { context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE) }

    override fun onAction(action: PreferencesUiAction) {
        when (action) {
            PreferencesUiAction.LoadBookmarks -> loadBookmarks()
            is PreferencesUiAction.OnBookmark -> {
                val id = action.props["id"]?.toString() ?: return
                if (action.props["is_saved"] == true) {
                    bookmarkPrefs.edit().putString(id, JSONObject(action.props).toString()).apply()
                } else {
                    bookmarkPrefs.edit().remove(id).apply()
                }
                loadBookmarks()
            }
        }
    }

    /** What a bookmark of [content] keeps: its id, title, web address and lead image. */
    fun getBookmarkProps(content: FullContentModel): Map<String, Any?> =
        mapOf(
            "id" to content.metadata?.id,
            "title" to content.metadata?.title,
            "url" to content.metadata?.url?.mobileUrl,
            // The address the article's header loads (its image host and the image's path).
            "image_url" to content.metadata?.primaryImageUrl?.let { "https://assets.newsapp.example$it" },
        )

    /** Stores [ids] as the topics the user gets notifications for. */
    fun setNotificationTopics(ids: Set<String>) {
        notificationPrefs.edit().putStringSet("ids", ids).apply()
        state.update { it.copy(notificationTopicIds = ids) }
    }

    private fun loadBookmarks() {
        val bookmarks = bookmarkPrefs.all.values.filterIsInstance<String>().map { entry ->
            val json = JSONObject(entry)
            json.keys().asSequence().associateWith { key -> json.opt(key) }
        }
        state.value = state.value.copy(bookmarks = bookmarks)
    }

    private val topicsState = MutableStateFlow(TopicsUiState())

    /** The personalization step: the topics offered and those chosen. */
    val preferencesUiState: StateFlow<TopicsUiState> = topicsState.asStateFlow()

    /** Loads the topics offered, with the ones the user already follows selected. */
    fun loadPreferences() {
        viewModelScope.launch { load(withFollowed = true) }
    }

    /** Loads the topics offered again (after a failed load), keeping the selection. */
    fun loadTopics() {
        viewModelScope.launch { load(withFollowed = false) }
    }

    /** Selects or unselects [topic]. */
    fun onTopicToggled(topic: String, selected: Boolean) {
        topicsState.update { state ->
            state.copy(selectedTopics = if (selected) state.selectedTopics + topic else state.selectedTopics - topic)
        }
    }

    /** Stores the selected topics as the ones the user follows. */
    suspend fun savePreferences() {
        val result = preferencesRepository.saveFollowedTopics(topicsState.value.selectedTopics.toList())
        if (result is Result.Error) topicsState.update { it.copy(error = result.message) }
    }

    /** Drops the unsaved selection; the followed topics stay as stored. */
    fun skipPersonalization() {
        topicsState.update { it.copy(selectedTopics = emptySet()) }
    }

    private suspend fun load(withFollowed: Boolean) {
        topicsState.update { it.copy(isLoading = true, error = null) }
        val topics = preferencesRepository.getTopics()
        val followed = if (withFollowed) preferencesRepository.getFollowedTopics() else null
        topicsState.update { state ->
            when {
                topics is Result.Error -> state.copy(isLoading = false, error = topics.message)
                followed is Result.Error -> state.copy(isLoading = false, error = followed.message)
                else -> {
                    val offered = (topics as Result.Success).data
                    val chosen = (followed as? Result.Success)?.data?.toSet() ?: state.selectedTopics
                    state.copy(isLoading = false, topics = offered, selectedTopics = chosen.intersect(offered.toSet()))
                }
            }
        }
    }

    /**
     * Puts the followed topics into [uiState]: each name (e.g. "High School Sports") is looked up
     * as its friendly name ("high-school-sports"); a name without a path is left out. The model is
     * loaded (isLoaded) afterwards, also when the followed topics cannot be read.
     */
    private suspend fun loadFollowedTopics() {
        val followed = preferencesRepository.getFollowedTopics() as? Result.Success
            ?: return state.update { it.copy(isLoaded = true) }
        val topics = followed.data.mapNotNull { name ->
            val friendlyName = name.trim().lowercase().replace(' ', '-')
            val response = getSstsListByFriendlyNameUseCase.execute(
                GetSstsListByFriendlyNameUseCase.Request(SstrPathByFriendlyNameRequest("287", friendlyName))
            ).first()
            val path = (response as? GetSstsListByFriendlyNameUseCase.Response.Success)?.sstsItems?.firstOrNull()
            path?.let {
                FollowedTopic(name, it.sectionFriendlyName, it.subsectionFriendlyName, it.topicFriendlyName, it.subtopicFriendlyName)
            }
        }
        state.update { it.copy(topics = topics, isLoaded = true) }
    }
}
