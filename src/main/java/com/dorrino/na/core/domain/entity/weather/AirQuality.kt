package com.dorrino.na.core.domain.entity.weather

/**
 * The air quality at a place: its index (0-500) and category with the category's colour, the
 * pollutant that sets it, ozone and dust levels, and the pollen forecast by type.
 */
data class AirQuality(
    val index: Int,
    val category: String,
    val colorCode: String,
    val pollutant: String,
    val ozone: Float,
    val dust: Float,
    val pollen: List<Pollen>,
)

/** One kind of pollen and its daily scores (0 none to 4 very high), today first. */
data class Pollen(
    val type: String,
    val scores: List<Int>,
)
