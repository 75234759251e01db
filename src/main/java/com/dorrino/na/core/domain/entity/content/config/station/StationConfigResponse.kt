package com.dorrino.na.core.domain.entity.content.config.station

import com.dorrino.na.core.common.model.ExternalLinksModel

/**
 * The station's app config: site [siteId] named [siteName], with its [metadata].
 */
data class StationConfigResponse(
    val siteId: String,
    val siteName: String,
    val metadata: StationConfigMetadata,
)

/**
 * The station's [stationFriendlyName], the image of the weather promo banner (null: none), the
 * places it covers, its home place first, and its outside links (About pages, contact email).
 */
data class StationConfigMetadata(
    val stationFriendlyName: String,
    val weatherPromoBannerImageUrl: String?,
    val location: List<StationLocation>,
    val externalLinks: ExternalLinksModel,
)

/** A place the station covers: [city], [stateAbbr] (e.g. "CO") at [lat]/[long]. */
data class StationLocation(
    val lat: Double,
    val long: Double,
    val city: String,
    val stateAbbr: String,
)
