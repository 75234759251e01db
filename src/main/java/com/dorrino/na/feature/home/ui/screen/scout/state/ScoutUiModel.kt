package com.dorrino.na.feature.home.ui.screen.scout.state

/** The Scout tab's incidents near the user, nearest first. */
data class ScoutUiModel(
    val items: List<IncidentCardModel>,
)
