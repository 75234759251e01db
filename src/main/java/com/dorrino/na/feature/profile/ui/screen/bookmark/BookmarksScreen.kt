/*
 * Hosts the bookmarks section and owns its state. Edit mode survives recreation, and the loading
 * flag hides the list until the load action is sent. The list itself is derived from the
 * preferences view model's state.
 */
package com.dorrino.na.feature.profile.ui.screen.bookmark

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiAction

/**
 * The profile's bookmarks: the stories saved on the device, read when the screen opens; a tap
 * opens a story through [onBookmarkClick] (its id and web address).
 */
@Composable
fun BookmarksScreen(
    onBookmarkClick: (String, String?) -> Unit,
    preferencesViewModel: PreferencesViewModel = hiltViewModel(),
) {
    // Saveable, so edit mode survives rotation. isLoading uses plain remember, so it starts true
    // again on recreation and the load runs again.
    val isEditMode = rememberSaveable { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    val model = preferencesViewModel.uiState.collectAsState()
    // derivedStateOf tells its readers only when the bookmarks value changes, not on every other
    // preferences update.
    val bookmarks = remember { derivedStateOf { model.value.bookmarks } }
    // Keyed on the view model, so it runs once per instance. The shimmer stays until onAction
    // returns.
    LaunchedEffect(preferencesViewModel) {
        preferencesViewModel.onAction(PreferencesUiAction.LoadBookmarks)
        isLoading.value = false
    }
    Column(Modifier.fillMaxSize().padding(AppSpacing.contentPadding)) {
        // States are passed rather than values, so the section reads them itself. The view model
        // is passed in as the section's PreferencesManager.
        BookmarksSection(preferencesViewModel, onBookmarkClick, isEditMode, isLoading, bookmarks)
    }
}
