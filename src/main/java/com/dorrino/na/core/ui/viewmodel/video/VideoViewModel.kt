/*
 * Keeps the vertical feed's state in flows and turns player and button events into analytics
 * calls. Each public method either updates state and then reports, or only reports, and every
 * event's properties start from buildVideoProperties, so all events share the same keys. Suggest
 * choices live in a map keyed by video id, which onVideoDisplayed reads back into the single
 * suggestState flow whenever a page is composed. The quartile and milestone methods take and
 * return the set of marks already sent, so the caller keeps that set for each page and passes back
 * the one it got.
 */
package com.dorrino.na.core.ui.viewmodel.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.domain.usecase.content.UpdateUserInteractionsUseCase
import com.dorrino.na.core.ui.components.verticalvideo.components.trackVideoInteraction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State and events of the vertical video feed: mute, captions, controls and speed
 * ([mutableUiState], shared by every page), the suggest more/less choice (sent to the user
 * interaction API, type 4 to set and 2 to clear), the page last shown ([currentIndex]) and the
 * playback analytics (start, play, quartiles, milestones, complete, exit).
 */
@HiltViewModel
class VideoViewModel @Inject constructor(
    val productAnalytics: ProductAnalytics,
    private val updateUserInteractionsUseCase: UpdateUserInteractionsUseCase,
) : ViewModel() {

    /**
     * Public and mutable, so code outside this class can write it too; one instance serves every
     * page, so muting on one page leaves the next page muted.
     */
    val mutableUiState = MutableStateFlow(VideoUiState())
    val uiState: StateFlow<VideoUiState> = mutableUiState.asStateFlow()

    // The choice made for each video id; the flow holds the one of the video last chosen for.
    private val suggestions = mutableMapOf<String, SuggestState>()
    /**
     * Holds one choice at a time, so a page change must call onVideoDisplayed, or the button keeps
     * showing the previous video's choice.
     */
    private val _suggestState = MutableStateFlow(SuggestState.None)
    val suggestState: StateFlow<SuggestState> = _suggestState.asStateFlow()

    /** The page last settled on, kept so that the feed reopens there. */
    var currentIndex: Int = 0

    /** A page of [model] was composed: the suggest button shows that video's choice. */
    fun onVideoDisplayed(model: VideoModel) {
        // A video never chosen for, or whose choice was undone and so removed from the map, shows
        // None.
        _suggestState.value = suggestions[model.id] ?: SuggestState.None
    }

    fun toggleMute(newMuted: Boolean, model: VideoModel, source: String?, index: Int, position: Long?, duration: Long?) {
        // newMuted is the new value, not a flip of the current one; the state is set before the
        // event, so toggle_state matches what the screen shows.
        mutableUiState.update { it.copy(isMuted = newMuted) }
        productAnalytics.trackVideoInteraction(
            buildVideoProperties(model, source, index, position, duration) +
                mapOf("interaction_type" to "Mute Toggled", "toggle_state" to if (newMuted) "On" else "Off"),
        )
    }

    fun toggleCaptions(
        enabled: Boolean,
        model: VideoModel,
        source: String?,
        index: Int,
        position: Long?,
        duration: Long?,
        fromMenu: Boolean,
    ) {
        // fromMenu only goes to analytics; the state change is the same from the menu or from the
        // player.
        mutableUiState.update { it.copy(captionsEnabled = enabled) }
        productAnalytics.trackVideoInteraction(
            buildVideoProperties(model, source, index, position, duration) + mapOf(
                "interaction_type" to "Captions Toggled",
                "toggle_state" to if (enabled) "On" else "Off",
                "from_menu" to fromMenu,
            ),
        )
    }

    /**
     * More and Less both go through suggest, so a second choice overwrites the first in the map,
     * the flow and on the server.
     */
    fun suggestMore(model: VideoModel, source: String?, index: Int, position: Long?, duration: Long?) =
        suggest(SuggestState.More, model, source, index, position, duration)

    fun suggestLess(model: VideoModel, source: String?, index: Int, position: Long?, duration: Long?) =
        suggest(SuggestState.Less, model, source, index, position, duration)

    /** Clears the choice made for [model], here and on the server. */
    fun undoSuggestion(model: VideoModel) {
        // The map entry is dropped, not set to None, so onVideoDisplayed falls back to None for
        // this video.
        suggestions.remove(model.id)
        _suggestState.value = SuggestState.None
        // The same request goes out whether the cleared choice was More or Less.
        sendInteraction(UpdateUserInteractionsUseCase.Request(type = 2, contentIds = model.id, isSuggestionSelected = false))
        // Undo passes currentIndex and no source, position or duration, so those properties go out
        // as null.
        productAnalytics.trackVideoInteraction(
            buildVideoProperties(model, null, currentIndex, null, null) + ("interaction_type" to "Suggestion Undone"),
        )
    }

    /**
     * Uses currentIndex, so the feed must keep it set to the page on screen or the event carries
     * the wrong feed_position.
     */
    fun onVideoTitleClicked(model: VideoModel) {
        productAnalytics.trackVideoInteraction(
            buildVideoProperties(model, null, currentIndex, null, null) + ("interaction_type" to "Title Clicked"),
        )
    }

    /**
     * Start carries only the video and its index; Play below adds the source.
     */
    fun trackVideoStart(model: VideoModel, index: Int) =
        productAnalytics.trackEvent("Video Start", buildVideoProperties(model, null, index, null, null))

    fun trackVideoPlay(model: VideoModel, source: String?, index: Int) =
        productAnalytics.trackEvent("Video Play", buildVideoProperties(model, source, index, null, null))

    /** Reports each quartile (25, 50, 75 %) reached and not in [tracked]; answers all reported. */
    fun trackQuartiles(
        model: VideoModel,
        source: String?,
        index: Int,
        position: Long,
        duration: Long,
        tracked: Set<Int>,
    ): Set<Int> = trackReached(QUARTILES, "Video Quartile", "quartile", model, source, index, position, duration, tracked)

    /** Reports each tenth of the video (10 % ... 90 %) reached and not in [tracked]. */
    fun trackMilestones(
        model: VideoModel,
        source: String?,
        index: Int,
        position: Long,
        duration: Long,
        tracked: Set<Int>,
    ): Set<Int> = trackReached(MILESTONES, "Video Milestone", "milestone", model, source, index, position, duration, tracked)

    /**
     * Complete has neither playhead nor duration, only the watch time.
     */
    fun trackVideoComplete(model: VideoModel, source: String?, index: Int, watchTimeMs: Long) =
        productAnalytics.trackEvent(
            "Video Complete",
            buildVideoProperties(model, source, index, null, null) + ("watch_time_ms" to watchTimeMs),
        )

    /**
     * Exit carries the playhead but a null duration, plus the watch time.
     */
    fun trackVideoExit(model: VideoModel, source: String?, index: Int, position: Long?, watchTimeMs: Long) =
        productAnalytics.trackEvent(
            "Video Exit",
            buildVideoProperties(model, source, index, position, null) + ("watch_time_ms" to watchTimeMs),
        )

    private fun suggest(
        choice: SuggestState,
        model: VideoModel,
        source: String?,
        index: Int,
        position: Long?,
        duration: Long?,
    ) {
        // Stored and published before the request, so the button changes at once without waiting
        // for the server.
        suggestions[model.id] = choice
        _suggestState.value = choice
        // Both choices use type 4; isSuggestionSelected is true for More and false for Less.
        sendInteraction(
            UpdateUserInteractionsUseCase.Request(
                type = 4,
                contentIds = model.id,
                isSuggestionSelected = choice == SuggestState.More,
            ),
        )
        productAnalytics.trackVideoInteraction(
            buildVideoProperties(model, source, index, position, duration) +
                ("interaction_type" to if (choice == SuggestState.More) "Suggest More" else "Suggest Less"),
        )
    }

    private fun sendInteraction(request: UpdateUserInteractionsUseCase.Request) {
        // The flow is collected only to make it run; its values are dropped, and the job ends with
        // the view model's scope.
        viewModelScope.launch { updateUserInteractionsUseCase.execute(request).collect { } }
    }

    /**
     * Shared by quartiles and milestones: it sends one event for each newly reached mark and
     * returns the updated set of marks sent.
     */
    private fun trackReached(
        marks: List<Int>,
        event: String,
        property: String,
        model: VideoModel,
        source: String?,
        index: Int,
        position: Long,
        duration: Long,
        tracked: Set<Int>,
    ): Set<Int> {
        // A duration that is not known yet (C.TIME_UNSET is negative) or zero reports nothing.
        if (duration <= 0L) return tracked
        // Integer percent, truncated: position 30_000 of duration 120_000 gives 25, so the 25
        // quartile fires, while 29_999 gives 24 and fires nothing.
        val percent = position * 100 / duration
        // After a seek several marks can be reached at once: jumping to 60 % with nothing tracked
        // reports 25 and 50 together, in list order.
        val reached = marks.filter { it <= percent && it !in tracked }
        reached.forEach { mark ->
            productAnalytics.trackEvent(
                event,
                buildVideoProperties(model, source, index, position, duration) + (property to mark),
            )
        }
        // The old set plus the new marks; a mark in the set is never sent again, so the caller
        // must keep the returned set.
        return tracked + reached
    }

    companion object {
        private val QUARTILES = listOf(25, 50, 75)
        /**
         * Nine marks, 10 to 90; neither 0 nor 100 is a milestone.
         */
        private val MILESTONES = (10..90 step 10).toList()

        /** The properties every video event carries. */
        fun buildVideoProperties(
            video: VideoModel,
            source: String?,
            index: Int,
            position: Long?,
            duration: Long?,
        ): Map<String, Any?> = mapOf(
            "video_id" to video.id,
            "video_title" to video.title,
            "video_url" to video.url,
            "source" to source,
            "feed_position" to index,
            "playhead_ms" to position,
            "duration_ms" to duration,
        )
    }
}
