/*
 * Loads the weather locations and records the user's choice among them. A load reads the device's
 * last known position and asks the weather service for the place there, or sends no coordinates.
 * It merges that place with the places and selected id kept in private shared preferences, and
 * publishes one Success state. Choosing a place first rewrites the saved list and selected id,
 * then publishes a state built on the current one, so a later load restores the same choice. A
 * failed load sends a one-off message on error and, before any success, sets an Error state.
 */
package com.dorrino.na.feature.weather.ui.screen.location.user

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.state.UiText
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.core.ui.viewmodel.permissions.DeviceLocationProvider
import com.dorrino.na.core.ui.viewmodel.permissions.state.LocationState
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationUiAction
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The weather tab's locations: the known place nearest to the device's last known position, as
 * the weather service names it, or the station's home place without one, and the places the user
 * chose, kept on the device; the last chosen one is the one the tab shows.
 */
@HiltViewModel
class UserLocationViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val deviceLocationProvider: DeviceLocationProvider,
    private val logger: Logger,
    @ApplicationContext context: Context,
) : MviViewModel<LocationUiModel, UiState<LocationUiModel>, UserLocationUiAction, UiSingleEvent>() {

    /** The locations, once loaded. */
    val locationState: StateFlow<UiState<LocationUiModel>> get() = uiState

    /**
     * Holds KEY_SAVED, a JSON array of chosen places, and KEY_SELECTED, the chosen place's id,
     * absent when the current location was chosen.
     */
    private val saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * No replay: a message emitted while nothing collects is lost; with a collector one message
     * can wait, and tryEmit drops another while that slot is full.
     */
    private val errors = MutableSharedFlow<UiText>(extraBufferCapacity = 1)

    /** Messages of failed loads, to show once each. */
    val error: Flow<UiText> get() = errors

    override fun initialState(): UiState<LocationUiModel> = UiState.Loading

    override fun onAction(action: UserLocationUiAction) {
        when (action) {
            UserLocationUiAction.LoadLocations -> loadLocations()
        }
    }

    /** Loads the locations again. */
    fun loadLocations() {
        viewModelScope.launch {
            val position = deviceLocationProvider.lastKnown() as? LocationState.Success
            // With a position the query is, for example, lat "30.27" and lon "-97.74"; any other
            // lastKnown result gives an empty query and a place not marked current.
            val query = position?.let { mapOf("lat" to it.lat.toString(), "lon" to it.lon.toString()) }.orEmpty()
            try {
                val place = apiClient.get(LOCATION_PATH, query)
                val location = place.toUserLocationModel(isCurrentLocation = position != null)
                val chosen = savedLocations()
                // Null when nothing was saved or the current location was chosen; ids are
                // non-null, so a null matches no saved place and the fetched place is shown.
                val selectedId = saved.getString(KEY_SELECTED, null)
                // The fetched place comes first, so distinctBy keeps it over a saved place with
                // its id: fetched A and saved [B, A] give [A, B].
                setState(
                    UiState.Success(
                        LocationUiModel(
                            userLocation = chosen.firstOrNull { it.id == selectedId } ?: location,
                            currentLocation = location.takeIf { position != null },
                            locations = (listOf(location) + chosen).distinctBy { it.id },
                        ),
                    ),
                )
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so this clause must stay first or
                // cancellation would be reported as a failed load.
                throw e
            } catch (e: Exception) {
                logger.warn("Location failed: ${e.message}")
                errors.tryEmit(UiText(e.message.orEmpty()))
                // A reload failing after a success keeps the loaded locations on screen and only
                // sends the message.
                if (uiState.value !is UiState.Success) setState(UiState.Error(e.message.orEmpty()))
            }
        }
    }

    /**
     * Shows [location] on the tab from now on: a place other than the device's current one is kept
     * among the saved places.
     */
    fun selectLocation(location: UserLocationModel) {
        // The current location leaves the saved list unchanged; any other place moves to the
        // front, replacing an older entry with its id: saved [B, C] and chosen C give [C, B].
        val chosen = if (location.isCurrentLocation) {
            savedLocations()
        } else {
            (listOf(location) + savedLocations()).distinctBy { it.id }
        }
        // Storing null for KEY_SELECTED removes the key; apply updates the in-memory preferences
        // at once, so the next savedLocations sees the new list.
        saved.edit()
            .putString(KEY_SAVED, JSONArray(chosen.map { it.toJson() }).toString())
            .putString(KEY_SELECTED, location.id.takeUnless { location.isCurrentLocation })
            .apply()
        val model = (uiState.value as? UiState.Success)?.data
        // Without a Success state the model has no current location and lists only the chosen
        // place; a place already listed keeps its position, since distinctBy keeps the earlier
        // entry.
        setState(
            UiState.Success(
                LocationUiModel(
                    userLocation = location,
                    currentLocation = model?.currentLocation,
                    locations = (model?.locations.orEmpty() + location).distinctBy { it.id },
                ),
            ),
        )
    }

    /**
     * A missing key reads as "[]", an empty list; fields left out when saving come back null, and
     * every restored place is marked not current.
     */
    private fun savedLocations(): List<UserLocationModel> {
        val array = JSONArray(saved.getString(KEY_SAVED, null) ?: "[]")
        return List(array.length()) { index ->
            val place = array.getJSONObject(index)
            place.keys().asSequence().associateWith { key -> place.opt(key) }.toUserLocationModel(isCurrentLocation = false)
        }
    }

    /**
     * putOpt skips null values; isCurrentLocation and labelMode are not stored, so restored places
     * get false and the default label mode.
     */
    private fun UserLocationModel.toJson(): JSONObject = JSONObject()
        .put("id", id)
        .putOpt("city", city)
        .putOpt("state", state)
        .putOpt("zipCode", zipCode)
        .putOpt("latitude", latitude)
        .putOpt("longitude", longitude)

    private companion object {
        const val LOCATION_PATH = "weather/location"
        const val PREFS_NAME = "weather_locations"
        const val KEY_SAVED = "saved"
        const val KEY_SELECTED = "selected"
    }
}

/** The place of a weather service answer as a location; [isCurrentLocation] when it is where the device is. */
fun Map<String, Any?>.toUserLocationModel(isCurrentLocation: Boolean): UserLocationModel =
    UserLocationModel(
        id = this["id"]?.toString().orEmpty(),
        city = this["city"]?.toString(),
        state = this["state"]?.toString(),
        zipCode = this["zipCode"]?.toString(),
        latitude = (this["latitude"] as? Number)?.toDouble(),
        longitude = (this["longitude"] as? Number)?.toDouble(),
        isCurrentLocation = isCurrentLocation,
    )
