/*
 * Keeps the share-with-us form's state and turns each UGCUiAction into a new UGCUiModel through
 * setState. Typing a location starts a search whose results fill the suggestions. Picking a
 * suggestion, or using the device's position, sets the location text and the map marker, and the
 * marker's coordinates go out with the submission. Submitting reads each picked file through the
 * content resolver, encodes it as Base64 and posts everything in one request. Success resets the
 * whole model and sends UGCSubmitted, and failure shows a generic error. Every network call goes
 * through request, which turns a failure into null.
 */
package com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiSingleEvent
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.usecase.config.ConfigUseCase
import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.core.ui.components.map.MapComponentState
import com.dorrino.na.core.ui.viewmodel.permissions.DeviceLocationProvider
import com.dorrino.na.core.ui.viewmodel.permissions.state.LocationState
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.LocationSuggestion
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.MediaItem
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCFormData
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiAction
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiModel
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The share-with-us form was sent and the service took it. */
data object UGCSubmitted : UiSingleEvent

/**
 * The share-with-us form: its fields, the photos or video picked, the place (searched among the
 * weather service's places, or where the device is, shown on [mapState]) and the submission to
 * the service, with the picked files' bytes.
 */
@HiltViewModel
class UGCViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiClient: ApiClient,
    private val deviceLocationProvider: DeviceLocationProvider,
    private val logger: Logger,
    configUseCase: ConfigUseCase,
) : MviViewModel<UGCUiModel, UGCUiModel, UGCUiAction, UiSingleEvent>() {

    /** The map of the chosen place. */
    val mapState = MapComponentState()

    /** The station's outside links; the form's disclaimer opens its privacy and terms pages. */
    val externalLinks: StateFlow<ExternalLinksModel?> =
        configUseCase.getExternalLinks().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds the running location search, if there is one. Each new query and each picked place
     * cancels it, so a late answer cannot overwrite newer suggestions.
     */
    private var searchJob: Job? = null

    override fun initialState(): UGCUiModel = UGCUiModel()

    override fun onAction(action: UGCUiAction) {
        // The model and form are read once, before the action is handled. Submit sends this
        // snapshot of the form, so edits that arrive while it runs are not sent.
        val model = uiState.value
        val form = model.formData
        when (action) {
            is UGCUiAction.UpdateTitle -> setForm(form.copy(title = action.value))
            is UGCUiAction.UpdateDescription -> setForm(form.copy(description = action.value))
            is UGCUiAction.UpdatePhotographer -> setForm(form.copy(photographer = action.value))
            is UGCUiAction.UpdateEmail -> setForm(form.copy(email = action.value))
            is UGCUiAction.UpdateLocationQuery -> {
                setForm(form.copy(location = action.value))
                // The typed text no longer matches the marked place, so the marker is cleared. A
                // submission made now sends null coordinates.
                mapState.markerPosition = null
                search(action.value)
            }
            is UGCUiAction.SelectLocation -> selectLocation(action.suggestion)
            UGCUiAction.UseCurrentLocation -> viewModelScope.launch { useCurrentLocation() }
            is UGCUiAction.AddMedia -> setForm(
                form.copy(media = form.media + action.uris.map { MediaItem(UUID.randomUUID().toString(), it, action.isVideo) }),
            )
            is UGCUiAction.RemoveMedia -> setForm(form.copy(media = form.media.filterNot { it.id == action.id }))
            UGCUiAction.Submit -> viewModelScope.launch { submit(form) }
            // Only the pending resolution is cleared; the form stays as it is.
            UGCUiAction.DismissLocationPermissionSheet -> setState(model.copy(locationResolutionSender = null))
        }
    }

    /**
     * Any edit to the form also clears a shown error message.
     */
    private fun setForm(form: UGCFormData) = setState(uiState.value.copy(formData = form, errorMessageRes = null))

    private fun search(text: String) {
        searchJob?.cancel()
        // A blank query, such as a few spaces, clears the suggestions without making a request.
        if (text.isBlank()) {
            setState(uiState.value.copy(locationSuggestions = emptyList()))
            return
        }
        searchJob = viewModelScope.launch {
            // The query is trimmed before it is sent. A failed call gives null, which leads to an
            // empty suggestion list below.
            val found = request("Location search") { apiClient.get(SEARCH_PATH, mapOf("query" to text.trim())) }
            // Only the map entries of the answer's locations list are kept. toSuggestion then
            // drops any entry that lacks numeric coordinates.
            val places = (found?.get("locations") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            setState(uiState.value.copy(locationSuggestions = places.mapNotNull { it.toSuggestion() }))
        }
    }

    private fun selectLocation(place: LocationSuggestion) {
        // Cancelling stops a search that is still running from refilling the suggestions after the
        // pick.
        searchJob?.cancel()
        mapState.markerPosition = LatLng(place.latitude, place.longitude)
        // The location text becomes the place's name, and emptying the suggestions hides their
        // list.
        setState(uiState.value.copy(formData = uiState.value.formData.copy(location = place.name), locationSuggestions = emptyList()))
    }

    private suspend fun useCurrentLocation() {
        // Any LocationState other than Success ends the call without a change.
        val position = deviceLocationProvider.lastKnown() as? LocationState.Success ?: return
        val place = request("Current place") {
            apiClient.get(LOCATION_PATH, mapOf("lat" to position.lat.toString(), "lon" to position.lon.toString()))
        }
        // The lookup's answer supplies the name, and its coordinates are replaced by the device's,
        // so the marker sits where the device is. A failed lookup, or an answer without numeric
        // coordinates, leaves the location unchanged.
        place?.toSuggestion()?.let { selectLocation(it.copy(latitude = position.lat, longitude = position.lon)) }
    }

    private suspend fun submit(form: UGCFormData) {
        // The loading state shows and any earlier error is cleared before the files are read.
        setState(uiState.value.copy(isLoading = true, errorMessageRes = null))
        val answer = request("Submission") {
            // Files are read on the IO dispatcher inside request. An unreadable file is therefore
            // logged and ends as the error message, just as a failed post does.
            val media = withContext(Dispatchers.IO) {
                form.media.map { item ->
                    val bytes = context.contentResolver.openInputStream(Uri.parse(item.uri))?.use { it.readBytes() }
                        ?: throw java.io.IOException("cannot read ${item.uri}")
                    // NO_WRAP keeps each encoded file on a single line, with no line breaks.
                    mapOf("type" to if (item.isVideo) "video" else "photo", "data" to Base64.encodeToString(bytes, Base64.NO_WRAP))
                }
            }
            // The marker is read at send time. It is null when a location was typed but never
            // picked.
            val position = mapState.markerPosition
            apiClient.post(
                SUBMIT_PATH,
                mapOf(
                    "title" to form.title,
                    "description" to form.description,
                    "photographer" to form.photographer,
                    "email" to form.email,
                    "location" to form.location,
                    "latitude" to position?.latitude,
                    "longitude" to position?.longitude,
                    "media" to media,
                ),
            )
        }
        // Success is judged only by a non-null id in the answer. Any other answer, or null from a
        // failure, counts as an error.
        if (answer?.get("id") != null) {
            mapState.markerPosition = null
            // A fresh UGCUiModel empties every field and the media list, and clears loading and
            // errors.
            setState(UGCUiModel())
            sendSingleEvent(UGCSubmitted)
        } else {
            setState(uiState.value.copy(isLoading = false, errorMessageRes = R.string.something_went_wrong_please_try_again_later))
        }
    }

    /** The answer of [call], or null when it failed ([what] is logged). */
    private suspend fun request(what: String, call: suspend () -> Map<String, Any?>): Map<String, Any?>? =
        try {
            call()
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled search or a cleared scope stops its
            // coroutine instead of being logged as a failure.
            throw e
        } catch (e: Exception) {
            logger.warn("$what failed: ${e.message}")
            null
        }

    private fun Map<*, *>.toSuggestion(): LocationSuggestion? {
        // Both coordinates must be numbers; an Int works as well as a Double, so 30 becomes 30.0.
        // If either is missing, the entry is dropped.
        val latitude = (this["latitude"] as? Number)?.toDouble() ?: return null
        val longitude = (this["longitude"] as? Number)?.toDouble() ?: return null
        // Null parts are skipped: city A and state B give "A, B", a state alone gives "B", and
        // neither gives an empty name.
        val name = listOfNotNull(this["city"], this["state"]).joinToString(", ")
        // A missing id becomes an empty string.
        return LocationSuggestion(this["id"]?.toString().orEmpty(), name, latitude, longitude)
    }

    private companion object {
        const val SEARCH_PATH = "weather/locations"
        const val LOCATION_PATH = "weather/location"
        const val SUBMIT_PATH = "ugc/submissions"
    }
}
