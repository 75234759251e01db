// Stand-in for the app's weather services beside the forecast (part of BackendStandIn): the
// place nearest to a position, the places found by name, the weather alerts in force there and its air quality and pollen,
// from "weatherPlaces", "weatherAlerts" and "airQuality" in backend-data.json.
package com.dorrino.na.stubs.backend

/**
 * The weather endpoints' data and answers. A position that is missing or unreadable stands for
 * the station's home place, the first of "weatherPlaces".
 */
internal class WeatherStandIn(data: Map<String, Any?>) {
    private val places: List<Map<String, Any?>> = data.objects("weatherPlaces")
    private val alerts: List<Map<String, Any?>> = data.objects("weatherAlerts")
    private val airQuality: Map<String, Map<String, Any?>> =
        data.objects("airQuality").associateBy { it.text("place").orEmpty() }

    /** `GET weather/location`: the known place nearest to [lat]/[lon]. */
    fun location(lat: Double?, lon: Double?): Map<String, Any?>? = nearest(lat, lon)

    /** The known place [id], or null. */
    fun place(id: String): Map<String, Any?>? = places.firstOrNull { it.text("id") == id }

    /**
     * `GET weather/alerts`: the alerts of [siteId] in force at the place nearest to [lat]/[lon],
     * most severe first, with that place.
     */
    fun alerts(siteId: String?, lat: Double?, lon: Double?): Map<String, Any?>? {
        val place = nearest(lat, lon) ?: return null
        val placeId = place.text("id")
        val inForce = alerts
            .filter { siteId == null || it.text("siteId") == siteId }
            .filter { placeId in it.strings("places") }
            .sortedByDescending { it.number("severity") ?: 0 }
            .map { it - "places" - "siteId" }
        return mapOf("location" to place, "alerts" to inForce)
    }

    /**
     * `GET weather/airquality`: the air quality at the place nearest to [geocode] ("lat,lon"), with
     * its pollen scores for the first [days] days.
     */
    fun airQuality(geocode: String?, days: Int): Map<String, Any?>? {
        val parts = geocode.orEmpty().split(',')
        val place = nearest(parts.getOrNull(0)?.trim()?.toDoubleOrNull(), parts.getOrNull(1)?.trim()?.toDoubleOrNull())
            ?: return null
        val reading = airQuality[place.text("id")] ?: return null
        val pollen = reading.objects("pollen").map { type ->
            mapOf("type" to type.text("type"), "scores" to (type["scores"] as? List<*>).orEmpty().take(days))
        }
        return reading - "place" + mapOf("location" to place, "pollen" to pollen)
    }

    /**
     * `GET weather/locations`: the places whose city, state or zip code holds [query] (any case),
     * in data order; none for a blank query.
     */
    fun search(query: String): Map<String, Any?> {
        val term = query.trim()
        val found = if (term.isEmpty()) {
            emptyList()
        } else {
            places.filter { place ->
                listOf("city", "state", "zipCode").any { place.text(it).orEmpty().contains(term, ignoreCase = true) }
            }
        }
        return mapOf("locations" to found)
    }

    private fun nearest(lat: Double?, lon: Double?): Map<String, Any?>? =
        if (lat == null || lon == null) {
            places.firstOrNull()
        } else {
            places.minByOrNull {
                val dLat = it.degrees("latitude") - lat
                val dLon = it.degrees("longitude") - lon
                dLat * dLat + dLon * dLon
            }
        }

    private fun Map<String, Any?>.degrees(key: String): Double = (this[key] as? Number)?.toDouble() ?: 0.0
}
