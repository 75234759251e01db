package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction

suspend fun loadExploreByTopic(
    viewModel: ContentViewModel,
    contentTypeState: MutableState<String>
) {
    // The type is read once, so changing the state afterwards does not alter this request.
    val type = contentTypeState.value
    val request = ContentListRequest(
        "287",
        2,
        "text",
        type
    )
    viewModel.onAction(ContentUiAction.LoadExploreContentList(request))
}
