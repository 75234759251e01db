package com.dorrino.na.feature.home.ui.screen.incidentscreen.state

/** One step of an incident's timeline. */
data class TimelineEventUi(
    val title: String,
    val description: String,
)
