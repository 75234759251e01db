package com.dorrino.na.core.ui.viewmodel.full.state

import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.full.FullContentRequest

/**
 * What the article screen asks of FullViewViewModel.
 */
sealed class FullViewUiAction {
    /** Load (or load again) the article of [request]. */
    data class LoadArticlePage(val request: FullContentRequest) : FullViewUiAction()

    /** The user saved ([shouldBookmark]) or removed the article [bookmarkId]. */
    data class Bookmarked(val bookmarkId: String, val shouldBookmark: Boolean) : FullViewUiAction()

    /** The user asked for more or fewer stories like [contentId]. */
    data class SuggestionSelected(val contentId: String, val suggestion: Suggestions) : FullViewUiAction()

    /** The user took back the suggestion made for [contentId]. */
    data class UndoSuggestionSelected(val contentId: String) : FullViewUiAction()
}
