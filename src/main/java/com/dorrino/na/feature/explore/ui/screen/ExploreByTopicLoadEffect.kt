package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction

suspend fun loadExploreByTopic(
    viewModel: ContentViewModel,
    sstsPathState: MutableState<String>
) {
    // The path is read once, so changing the state afterwards does not alter this request.
    val sstsPath = sstsPathState.value
    val request = ContentListRequest(
        "287",
        2,
        "text",
        sstsPath
    )
    viewModel.onAction(ContentUiAction.LoadExploreContentList(request))
}
