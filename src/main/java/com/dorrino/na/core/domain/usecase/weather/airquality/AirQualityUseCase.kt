/*
 * Fetches air quality and pollen from the API client at one path and turns the loosely typed JSON
 * map into an AirQuality, wrapped in a Result. invoke makes the call and handles errors, and
 * toAirQuality maps the fields with defaults for any that are missing or of the wrong type.
 */
package com.dorrino.na.core.domain.usecase.weather.airquality

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.weather.AirQuality
import com.dorrino.na.core.domain.entity.weather.Pollen
import com.dorrino.na.core.networking.ApiClient
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * Loads the air quality and pollen forecast at [invoke]'s geocode ("lat,lon") from the weather
 * service, for the pollen forecast's duration (e.g. "3day") in units "e" (imperial) or "m".
 */
class AirQualityUseCase @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend operator fun invoke(geocode: String, duration: String, units: String): Result<AirQuality> =
        try {
            val answer = apiClient.get(
                AIR_QUALITY_PATH,
                mapOf("geocode" to geocode, "duration" to duration, "units" to units),
            )
            Result.Success(answer.toAirQuality())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops, because the generic
            // catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // The message falls back to the exception's class name, so an IOException without a
            // message gives "IOException".
            Result.Error(e.message ?: e.javaClass.simpleName, e)
        }

    /**
     * Missing or mistyped fields become 0, 0f or "". Pollen entries that are not objects, and
     * scores that are not numbers, are dropped, so scores [1, "x", 2.7] become [1, 2].
     */
    private fun Map<String, Any?>.toAirQuality(): AirQuality =
        AirQuality(
            index = (this["index"] as? Number)?.toInt() ?: 0,
            category = this["category"]?.toString().orEmpty(),
            colorCode = this["color"]?.toString().orEmpty(),
            pollutant = this["pollutant"]?.toString().orEmpty(),
            ozone = (this["ozone"] as? Number)?.toFloat() ?: 0f,
            dust = (this["dust"] as? Number)?.toFloat() ?: 0f,
            pollen = (this["pollen"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { pollen ->
                Pollen(
                    type = pollen["type"]?.toString().orEmpty(),
                    scores = (pollen["scores"] as? List<*>).orEmpty().filterIsInstance<Number>().map { it.toInt() },
                )
            },
        )

    private companion object {
        const val AIR_QUALITY_PATH = "weather/airquality"
    }
}
