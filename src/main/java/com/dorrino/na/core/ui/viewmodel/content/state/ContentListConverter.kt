package com.dorrino.na.core.ui.viewmodel.content.state

import com.dorrino.na.core.domain.usecase.content.GetContentListUseCase
import javax.inject.Inject

/**
 * Converts a content list answer to its stories, in order; a failed load gives none.
 */
class ContentListConverter @Inject constructor() {

    fun convert(response: GetContentListUseCase.Response): List<ContentUiModel> =
        when (response) {
            is GetContentListUseCase.Response.Success -> response.data.contents.mapIndexed { index, content ->
                ContentUiModel.StoryItem(content, index)
            }

            is GetContentListUseCase.Response.Error -> emptyList()
        }
}
