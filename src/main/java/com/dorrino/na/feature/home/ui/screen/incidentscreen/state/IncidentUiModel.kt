package com.dorrino.na.feature.home.ui.screen.incidentscreen.state

/**
 * One incident as its detail screen shows it: where and when, the timeline of what happened
 * ([infoList]), an optional message, the disclaimer and victim details.
 */
data class IncidentUiModel(
    val id: String,
    val title: String?,
    val category: String,
    val severity: Int,
    val latitude: Double,
    val longitude: Double,
    val alertTime: String,
    val locationName: String,
    val fullAddress: String,
    val incidentDate: String,
    val incidentDateFull: String,
    val infoList: ArrayList<TimelineEventUi>,
    val messageTitle: String?,
    val message: String?,
    val disclaimer: String,
    val victimDetails: String?,
)
