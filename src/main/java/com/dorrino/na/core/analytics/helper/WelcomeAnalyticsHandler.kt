package com.dorrino.na.core.analytics.helper

import com.dorrino.na.core.analytics.api.ProductAnalytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The welcome (onboarding) analytics: passes the station the app is set up for on to
 * [ProductAnalytics].
 */
@Singleton
class WelcomeAnalyticsHandler @Inject constructor(
    private val productAnalytics: ProductAnalytics,
) {
    /**
     * Tracks the station: its name, its home place's "lat, long" [coordinates] and "City, ST"
     * [cachedCityState], its [siteId] and the station [variant] (its friendly name).
     */
    fun setStationInfo(
        stationName: String,
        coordinates: String,
        cachedCityState: String,
        siteId: String,
        variant: String,
    ) {
        productAnalytics.trackEvent(
            "welcome_station_info",
            mapOf(
                "station_name" to stationName,
                "coordinates" to coordinates,
                "city_state" to cachedCityState,
                "site_id" to siteId,
                "variant" to variant,
            ),
        )
    }
}
