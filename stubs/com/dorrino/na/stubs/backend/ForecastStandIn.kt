// Stand-in for the app's forecast service (part of BackendStandIn): `GET forecast` answers the
// weather of the known place nearest to lat/lon (Millbrook, the station's home, without them):
// the conditions now, the next 12 hours and the next 7 days, each period with its wind and the
// temperature it feels like (the wind chill). The numbers are made up, the same for a place at the
// same hour of the same day.
package com.dorrino.na.stubs.backend

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The forecast endpoint's data and answers.
 */
internal object ForecastStandIn {
    private val places = listOf(
        Place("millbrook", "Millbrook", 39.74, -104.99, baseTemperature = 54),
        Place("cedar-point", "Cedar Point", 39.91, -105.12, baseTemperature = 51),
        Place("eastgate", "Eastgate", 39.70, -104.78, baseTemperature = 56),
        Place("ridgeview", "Ridgeview", 39.55, -105.21, baseTemperature = 48),
    )

    private val conditions = listOf("Sunny", "Partly Cloudy", "Mostly Cloudy", "Light Rain", "Clear")

    /** `GET forecast`: the forecast of the place nearest to [lat]/[lon], or of the home place. */
    fun forecast(
        lat: Double?,
        lon: Double?,
        now: LocalTime = LocalTime.now(),
        today: LocalDate = LocalDate.now(),
    ): Map<String, Any?> {
        val place = if (lat != null && lon != null) {
            places.minBy { (it.latitude - lat) * (it.latitude - lat) + (it.longitude - lon) * (it.longitude - lon) }
        } else {
            places.first()
        }
        val seed = place.id.hashCode() + today.dayOfYear
        val hourly = (0 until HOURS).map { offset ->
            val hour = (now.hour + offset) % HOURS_PER_DAY
            mapOf(
                "label" to if (offset == 0) "Now" else hourLabel(hour),
                "condition" to conditions[Math.floorMod(seed + hour / CONDITION_SPAN, conditions.size)],
                "precipitationChance" to Math.floorMod(seed * (offset + 1), MAX_CHANCE) / CHANCE_STEP * CHANCE_STEP,
            ) + temperatureAndWind(place.baseTemperature + swing(hour), Math.floorMod(seed + hour, MAX_WIND))
        }
        val daily = (0 until DAYS).map { offset ->
            val day = today.plusDays(offset.toLong())
            mapOf(
                "label" to if (offset == 0) "Today" else day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                "condition" to conditions[Math.floorMod(seed + offset, conditions.size)],
                "precipitationChance" to
                    Math.floorMod(seed + offset * DAY_STEP, MAX_CHANCE) / CHANCE_STEP * CHANCE_STEP,
            ) + temperatureAndWind(
                place.baseTemperature + Math.floorMod(seed + offset * DAY_STEP, DAY_RANGE) - DAY_RANGE / 2,
                Math.floorMod(seed + offset * DAY_STEP, MAX_WIND),
            )
        }
        val todayTemperatures = (0 until HOURS_PER_DAY).map { place.baseTemperature + swing(it) }
        return mapOf(
            "location" to mapOf(
                "id" to place.id,
                "name" to place.name,
                "latitude" to place.latitude,
                "longitude" to place.longitude,
            ),
            "current" to mapOf(
                "temperature" to place.baseTemperature + swing(now.hour),
                "condition" to hourly.first()["condition"],
                "high" to todayTemperatures.max(),
                "low" to todayTemperatures.min(),
            ),
            "hourly" to hourly,
            "daily" to daily,
        )
    }

    /**
     * A period's [temperature] (°F), its [wind] (mph) and the temperature it feels like: the
     * National Weather Service's wind chill at 50 °F or colder in a wind of 3 mph or more, else the
     * temperature itself.
     */
    private fun temperatureAndWind(temperature: Int, wind: Int): Map<String, Any?> {
        val feelsLike = if (temperature <= CHILL_MAX_TEMPERATURE && wind >= CHILL_MIN_WIND) {
            val windFactor = wind.toDouble().pow(0.16)
            (35.74 + 0.6215 * temperature - 35.75 * windFactor + 0.4275 * temperature * windFactor).roundToInt()
        } else {
            temperature
        }
        return mapOf("temperature" to temperature, "windSpeed" to wind, "feelsLike" to feelsLike)
    }

    /** Degrees above or below the day's mean at [hour]: warmest mid-afternoon. */
    private fun swing(hour: Int): Int = (sin((hour - SUNRISE_HOUR) * Math.PI / HALF_DAY) * SWING_DEGREES).roundToInt()

    private fun hourLabel(hour: Int): String = when {
        hour == 0 -> "12 AM"
        hour < NOON -> "$hour AM"
        hour == NOON -> "12 PM"
        else -> "${hour - NOON} PM"
    }

    private data class Place(
        val id: String,
        val name: String,
        val latitude: Double,
        val longitude: Double,
        val baseTemperature: Int,
    )

    private const val HOURS = 12
    private const val DAYS = 7
    private const val HOURS_PER_DAY = 24
    private const val NOON = 12
    private const val HALF_DAY = 12.0
    private const val SUNRISE_HOUR = 9
    private const val SWING_DEGREES = 9.0
    private const val CONDITION_SPAN = 6
    private const val DAY_STEP = 3
    private const val DAY_RANGE = 10
    private const val MAX_CHANCE = 100
    private const val CHANCE_STEP = 10
    private const val MAX_WIND = 20
    private const val CHILL_MAX_TEMPERATURE = 50
    private const val CHILL_MIN_WIND = 3
}
