package com.dorrino.na.core.ui.util

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** App-wide flag for a load that the splash waits for. */
@Singleton
class LoadingTracker @Inject constructor() {
    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading
}
