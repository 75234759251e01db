package com.dorrino.na.core.analytics.service

import com.dorrino.na.core.analytics.model.AppContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the app's current [AppContext]. It starts with the app's station and no signed-in user.
 */
@Singleton
class AppContextSource @Inject constructor() {
    private val _state = MutableStateFlow(AppContext(stationId = STATION_ID, name = ""))

    /** The current app context; collect it to follow changes. */
    val state: StateFlow<AppContext> = _state.asStateFlow()

    private companion object {
        /** The station whose content this app shows. */
        const val STATION_ID = "287"
    }
}
