package com.dorrino.na.feature.profile.ui.screen.bookmark

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.preview.PreferencesManager
import com.dorrino.na.feature.home.ui.nav.ClearSearchTextAction
import lambdas.ActionLambda

/**
 * The bookmarks section (DialogContentLambda's variant 5): the title, the heading with the edit
 * toggle, and the shimmer while [isLoading], else the [bookmarks] list, whose items open through
 * [onBookmarkClick] and, in edit mode, are removed through [preferencesManager].
 */
@Composable
fun ColumnScope.BookmarksSection(
    preferencesManager: PreferencesManager,
    onBookmarkClick: (String, String?) -> Unit,
    isEditMode: MutableState<Boolean>,
    isLoading: State<Boolean>,
    bookmarks: State<List<Map<String, Any?>>>,
) {
    Text(stringResource(R.string.bookmark_title), style = AppTypography.title)
    Spacer(Modifier.height(AppSpacing.small))
    // isEditMode is read here for the heading and again below for the list.
    val editing = isEditMode.value
    // Built once with no change check. It captures the isEditMode state object rather than a read
    // of its value.
    val onToggleEdit = remember { ClearSearchTextAction(isEditMode, 17) }
    BookmarkListHeading(onToggleEdit, editing)
    Spacer(Modifier.height(AppSpacing.xSmall))
    // While loading, the shimmer placeholder replaces the whole list and bookmarks is not read.
    if (isLoading.value) {
        ShimmerBookmarkList()
    } else {
        val items = bookmarks.value
        val editingList = isEditMode.value
        val listModifier = Modifier.weight(1f, true)
        // Rebuilt when preferencesManager changes.
        val onBookmarkAction = remember(preferencesManager) { ActionLambda(preferencesManager, 29) }
        BookmarkList(items, listModifier, editingList, onBookmarkAction, onBookmarkClick)
    }
}
