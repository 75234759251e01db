package com.dorrino.na.core.domain.entity.weather

/**
 * A weather alert in force: its kind ([type]), [headline] and [description], its [severity]
 * (3 severe, lower less so), when it was issued and when it expires.
 */
data class WeatherAlert(
    val id: String,
    val type: String,
    val headline: String,
    val description: String,
    val severity: Int,
    val issued: String,
    val expires: String,
)
