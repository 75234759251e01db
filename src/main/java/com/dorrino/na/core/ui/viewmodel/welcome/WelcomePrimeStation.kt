/*
 * A null first config ends the function before either the analytics handler or
 * handleConfigAvailable runs.
 */
package com.dorrino.na.core.ui.viewmodel.welcome

import com.dorrino.na.core.domain.entity.content.config.ConfigGetType
import com.dorrino.na.core.domain.entity.content.config.station.StationConfigResponse
import kotlinx.coroutines.flow.first

/** Passes the station's name, first location and ids to the analytics handler, then handles the loaded config. */
internal suspend fun WelcomeViewModel.primeStation() {
    val config = configUseCase
        .getConfig(ConfigGetType.STATION_APP_CONFIG, "287")
        .first() as StationConfigResponse? ?: return
    val firstLocation = config.metadata.location.firstOrNull()
    // With no locations, both coordinates and city/state become empty strings; a location at lat
    // 40.1, long -75.2 gives "40.1, -75.2".
    val coords = firstLocation?.let { "${it.lat}, ${it.long}" } ?: ""
    val cachedCityState = firstLocation?.let { "${it.city}, ${it.stateAbbr}" } ?: ""
    // variant is taken from the station's friendly name, separate from siteName.
    welcomeAnalyticsHandler.setStationInfo(
        stationName = config.siteName,
        coordinates = coords,
        cachedCityState = cachedCityState,
        siteId = config.siteId,
        variant = config.metadata.stationFriendlyName
    )
    handleConfigAvailable()
}
