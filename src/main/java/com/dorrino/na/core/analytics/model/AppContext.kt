package com.dorrino.na.core.analytics.model

/**
 * What analytics and the screens know about the running app: the [stationId] whose content it
 * shows and the [name] of the signed-in user, empty while nobody is signed in.
 */
data class AppContext(
    val stationId: String,
    val name: String,
)
