package com.dorrino.na.core.ui.util

/**
 * Ad targeting by location: the [city] and [zipCode] that are known, by key.
 */
fun buildLocationTargeting(city: String?, zipCode: String?): Map<String, String> =
    buildMap {
        city?.takeIf { it.isNotBlank() }?.let { put("city", it) }
        zipCode?.takeIf { it.isNotBlank() }?.let { put("zip", it) }
    }
