package com.dorrino.na.feature.ugc.ui.screen.sharewithus.state

import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.LocationSuggestion

/** What the share-with-us form asks of UGCViewModel. */
sealed class UGCUiAction {
    data class UpdateTitle(val value: String) : UGCUiAction()

    data class UpdateDescription(val value: String) : UGCUiAction()

    data class UpdatePhotographer(val value: String) : UGCUiAction()

    data class UpdateEmail(val value: String) : UGCUiAction()

    /** The location typed: the places named like it are searched. */
    data class UpdateLocationQuery(val value: String) : UGCUiAction()

    /** A place found for the typed location was chosen. */
    data class SelectLocation(val suggestion: LocationSuggestion) : UGCUiAction()

    /** The place where the device is becomes the location. */
    data object UseCurrentLocation : UGCUiAction()

    /** Photos or videos ([isVideo]) were picked, at [uris]. */
    data class AddMedia(val uris: List<String>, val isVideo: Boolean) : UGCUiAction()

    data class RemoveMedia(val id: String) : UGCUiAction()

    data object Submit : UGCUiAction()

    /** The location permission sheet was answered; a resolution it started is spent. */
    data object DismissLocationPermissionSheet : UGCUiAction()
}
