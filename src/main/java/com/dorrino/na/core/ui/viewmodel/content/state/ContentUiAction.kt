package com.dorrino.na.core.ui.viewmodel.content.state

import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.entity.content.pageget.SstrPathByFriendlyNameRequest

/**
 * What a screen asks of ContentViewModel.
 */
sealed class ContentUiAction {
    /** Load the first page of the page [friendlyName] (the home feed's), unless one is loaded already. */
    data class Init(val friendlyName: String = "HomeFeedV2") : ContentUiAction()

    /** Load the first page of the page [friendlyName]. */
    data class LoadContent(val friendlyName: String) : ContentUiAction()

    /** Load the content list of [request]. */
    data class LoadContentList(val request: ContentListRequest) : ContentUiAction()

    /** Append the home feed's next page. */
    data object LoadInfiniteContent : ContentUiAction()

    /** Reload the home feed from its first page. */
    data object RefreshContent : ContentUiAction()

    /** Look up the topic path of [request]'s friendly name. */
    data class LoadSstsPath(val request: SstrPathByFriendlyNameRequest) : ContentUiAction()

    /** Load the Explore content list of [request]. */
    data class LoadExploreContentList(val request: ContentListRequest) : ContentUiAction()

    /** Load the video feed from its first page. */
    data object LoadVideoFeed : ContentUiAction()

    /** Append the video feed's next page. */
    data object LoadMoreVideoFeed : ContentUiAction()

    /** Send the user's [suggestion] for story [contentId]. */
    data class SuggestionSelected(val suggestion: Suggestions, val contentId: String) : ContentUiAction()

    /** Toggle [suggestion] on the loaded story [contentId] (when [isSelected]). */
    data class UpsertSuggestionSelected(
        val isSelected: Boolean,
        val contentId: String,
        val suggestion: Suggestions,
    ) : ContentUiAction()
}
