/*
 * Converts the station config JSON into a StationConfigResponse, with a nested
 * StationConfigMetadata, its StationLocation list and an ExternalLinksModel. The top-level map and
 * the "metadata" object are read once each. Each nested object is then read with the same json
 * helpers. Text fields that the entity requires fall back to "". Optional fields stay null.
 */
package com.dorrino.na.core.data.mapper.content

import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.domain.entity.content.config.station.StationConfigMetadata
import com.dorrino.na.core.domain.entity.content.config.station.StationConfigResponse
import com.dorrino.na.core.domain.entity.content.config.station.StationLocation
import com.dorrino.na.core.networking.json.obj
import com.dorrino.na.core.networking.json.objects
import com.dorrino.na.core.networking.json.string

/**
 * `{"siteId", "siteName", "metadata": {"stationFriendlyName", "weatherPromoBannerImageUrl", "location": [...],
 * "externalLinks": {"firstLinkUrl", ..., "fourthLinkUrl", "contactEmail"}}}`.
 */
internal fun Map<String, Any?>.toStationConfigResponse(): StationConfigResponse {
    // A missing "metadata" object becomes an empty map, so the nested reads below still run and
    // yield their fallbacks. The station name becomes "" and the banner URL stays null. An
    // ExternalLinksModel is still built.
    val metadata = obj("metadata").orEmpty()
    // The site id and name become "" when `string` gives null.
    return StationConfigResponse(
        siteId = string("siteId").orEmpty(),
        siteName = string("siteName").orEmpty(),
        metadata = StationConfigMetadata(
            stationFriendlyName = metadata.string("stationFriendlyName").orEmpty(),
            weatherPromoBannerImageUrl = metadata.string("weatherPromoBannerImageUrl"),
            location = metadata.objects("location").map { place ->
                StationLocation(
                    lat = (place["lat"] as? Number)?.toDouble() ?: 0.0,
                    long = (place["long"] as? Number)?.toDouble() ?: 0.0,
                    city = place.string("city").orEmpty(),
                    stateAbbr = place.string("stateAbbr").orEmpty(),
                )
            },
            externalLinks = metadata.obj("externalLinks").orEmpty().let { links ->
                ExternalLinksModel(
                    firstLinkUrl = links.string("firstLinkUrl"),
                    secondLinkUrl = links.string("secondLinkUrl"),
                    thirdLinkUrl = links.string("thirdLinkUrl"),
                    fourthLinkUrl = links.string("fourthLinkUrl"),
                    contactEmail = links.string("contactEmail"),
                )
            },
        ),
    )
}
