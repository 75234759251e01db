package com.dorrino.na.core.ui.preview

import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiAction

/** What a bookmarks list may ask of its owner (PreferencesViewModel in the app). */
interface PreferencesManager {
    fun onAction(action: PreferencesUiAction)
}
