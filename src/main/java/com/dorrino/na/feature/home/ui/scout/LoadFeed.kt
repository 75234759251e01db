/*
 * Runs one fixed content-list request and feeds each mapped emission back to the view model,
 * suspending until the flow ends.
 */
package com.dorrino.na.feature.home.ui.scout

import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.usecase.content.GetContentListUseCase
import kotlinx.coroutines.flow.map

private const val MOST_RELATED_LOCAL_CATEGORY_URL = "local/crime"
private const val SCOUT_PAGE_SIZE = 20

/** Requests the local crime feed and passes every mapped result to [viewModel]. */
internal suspend fun collectScoutFeed(viewModel: ScoutCarouselViewModel) {
    val request = ContentListRequest("287", SCOUT_PAGE_SIZE, "text,video", MOST_RELATED_LOCAL_CATEGORY_URL)
    // Collection suspends the caller until the use-case flow completes or the caller's coroutine
    // is cancelled.
    viewModel.getContentListUseCase.execute(GetContentListUseCase.Request(request))
        .map { result -> viewModel.toUiState(result) }
        .collect { state -> viewModel.onFeedState(state) }
}
