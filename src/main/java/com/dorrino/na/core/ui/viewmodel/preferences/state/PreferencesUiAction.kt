package com.dorrino.na.core.ui.viewmodel.preferences.state

/**
 * What screens ask of PreferencesViewModel.
 */
sealed class PreferencesUiAction {
    /** Read the saved bookmarks. */
    data object LoadBookmarks : PreferencesUiAction()

    /** Save (props "is_saved" true) or remove the bookmark of the story in [props] ("id"). */
    data class OnBookmark(val props: Map<String, Any?>) : PreferencesUiAction()
}
