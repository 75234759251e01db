package com.dorrino.na.core.ui.viewmodel.welcome

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The onboarding's welcome state. Priming it with the station's config (WelcomePrimeStation)
 * waits for the config API, which the app does not call yet, so [refresh] has nothing to reload.
 */
@HiltViewModel
class WelcomeViewModel @Inject constructor() : ViewModel() {
    /** Loads the welcome state again, after a failed load. */
    fun refresh() = Unit
}
