package com.dorrino.na.core.ui.viewmodel.preferences

import androidx.lifecycle.ViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's preferences: the topics they follow. Nothing loads them yet (the app has no
 * preferences request), so the user follows no topics.
 */
@HiltViewModel
class PreferencesViewModel @Inject constructor() : ViewModel() {

    val uiState: StateFlow<PreferencesUiModel> =
        MutableStateFlow(PreferencesUiModel(topics = emptyList())).asStateFlow()
}
