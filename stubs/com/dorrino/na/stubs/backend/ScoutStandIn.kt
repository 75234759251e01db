// Stand-in for the app's Scout incident service (part of BackendStandIn): the incidents near a
// position, nearest first, and one incident by id, from "scoutIncidents" in backend-data.json.
package com.dorrino.na.stubs.backend

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The Scout endpoints' data and answers. A position that is missing or unreadable stands for the
 * station's home place, the first of "weatherPlaces".
 */
internal class ScoutStandIn(data: Map<String, Any?>) {
    private val incidents: List<Map<String, Any?>> = data.objects("scoutIncidents")
    private val home: Map<String, Any?>? = data.objects("weatherPlaces").firstOrNull()

    /**
     * `GET scout/incidents`: the incidents within [radiusMiles] of [lat]/[lon], nearest first, each
     * with its distance in miles from there.
     */
    fun nearby(lat: Double?, lon: Double?, radiusMiles: Double): Map<String, Any?> {
        val fromLat = lat ?: home?.degrees("latitude") ?: 0.0
        val fromLon = lon ?: home?.degrees("longitude") ?: 0.0
        val near = incidents
            .map { it to miles(fromLat, fromLon, it.degrees("latitude"), it.degrees("longitude")) }
            .filter { (_, distance) -> distance <= radiusMiles }
            .sortedBy { (_, distance) -> distance }
            .map { (incident, distance) -> incident + ("distanceMiles" to Math.round(distance * 10) / 10.0) }
        return mapOf("incidents" to near)
    }

    /** `GET scout/incident`: the incident [id], or null when there is none. */
    fun incident(id: String?): Map<String, Any?>? = incidents.firstOrNull { it.text("id") == id }

    /** Great-circle distance in miles. */
    private fun miles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_MILES * asin(sqrt(a))
    }

    private fun Map<String, Any?>.degrees(key: String): Double = (this[key] as? Number)?.toDouble() ?: 0.0

    private companion object {
        const val EARTH_RADIUS_MILES = 3958.8
    }
}
