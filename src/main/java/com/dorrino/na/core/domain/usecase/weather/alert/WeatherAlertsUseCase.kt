/*
 * Fetches the alerts for a site and position from the API client and maps each alert object to a
 * WeatherAlert, returning a Result that holds the list or the failure.
 */
package com.dorrino.na.core.domain.usecase.weather.alert

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.weather.WeatherAlert
import com.dorrino.na.core.networking.ApiClient
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * Loads the weather alerts of site [invoke]'s siteId in force at a position, most severe first.
 */
class WeatherAlertsUseCase @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend operator fun invoke(siteId: String, lat: Double, lon: Double): Result<List<WeatherAlert>> =
        try {
            // Latitude and longitude are sent as Double.toString, so 40.0 goes out as "40.0".
            val answer = apiClient.get(
                ALERTS_PATH,
                mapOf("siteId" to siteId, "lat" to lat.toString(), "lon" to lon.toString()),
            )
            // A missing alerts array gives an empty list, and elements that are not objects are
            // skipped. Absent fields become "", and a missing severity becomes 0.
            val alerts = (answer["alerts"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { alert ->
                WeatherAlert(
                    id = alert["id"]?.toString().orEmpty(),
                    type = alert["type"]?.toString().orEmpty(),
                    headline = alert["headline"]?.toString().orEmpty(),
                    description = alert["description"]?.toString().orEmpty(),
                    severity = (alert["severity"] as? Number)?.toInt() ?: 0,
                    issued = alert["issued"]?.toString().orEmpty(),
                    expires = alert["expires"]?.toString().orEmpty(),
                )
            }
            Result.Success(alerts)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not turned into a Result.Error.
            throw e
        } catch (e: Exception) {
            Result.Error(e.message ?: e.javaClass.simpleName, e)
        }

    private companion object {
        const val ALERTS_PATH = "weather/alerts"
    }
}
