package com.dorrino.na.feature.ugc.ui.screen.sharewithus.state

import android.content.IntentSender
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.components.LocationSuggestion

/**
 * What the share-with-us form shows: the [formData], whether a submission [isLoading], the
 * string resource of the form's error ([errorMessageRes], null: none), the places found for the
 * typed location ([locationSuggestions]) and the location-settings resolution to start when the
 * device's location is off ([locationResolutionSender], null: the settings screen is opened).
 */
data class UGCUiModel(
    val isLoading: Boolean = false,
    val formData: UGCFormData = UGCFormData(),
    val errorMessageRes: Int? = null,
    val locationSuggestions: List<LocationSuggestion> = emptyList(),
    val locationResolutionSender: IntentSender? = null,
)
