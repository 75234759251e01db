/*
 * Checks one story against the loaded bookmarks and logs the answer.
 */
package com.dorrino.na.core.ui.util

import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel

/**
 * Whether the story [contentId] is among the bookmarks [preferencesViewModel] has loaded.
 */
fun isBookmarkedWithLoggerToBookMarkedAdaptor(
    contentId: String?,
    preferencesViewModel: PreferencesViewModel,
    logger: Logger,
): Boolean {
    // A null id is never bookmarked; otherwise any bookmark whose "id" entry equals contentId
    // counts.
    val isBookmarked = contentId != null &&
        preferencesViewModel.uiState.value.bookmarks.any { it["id"] == contentId }
    logger.d("Bookmark state of $contentId: $isBookmarked")
    return isBookmarked
}
