package com.dorrino.na.core.analytics.service

import com.dorrino.na.core.analytics.model.AppContext
import com.dorrino.na.core.common.crypto.SessionManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Holds the app's current [AppContext]: the app's station, and the name of the user whom the
 * session signs in, empty while nobody is signed in.
 */
@Singleton
class AppContextSource @Inject constructor(sessionManager: SessionManager) {
    /** The current app context; collect it to follow changes. */
    val state: StateFlow<AppContext> = sessionManager.name
        .map { AppContext(stationId = STATION_ID, name = it) }
        .stateIn(CoroutineScope(Dispatchers.Main.immediate), SharingStarted.Eagerly, AppContext(STATION_ID, ""))

    private companion object {
        /** The station whose content this app shows. */
        const val STATION_ID = "287"
    }
}
