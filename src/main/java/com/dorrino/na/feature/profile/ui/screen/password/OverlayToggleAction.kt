package com.dorrino.na.feature.profile.ui.screen.password

import com.dorrino.na.feature.weather.ui.screen.radar.InteractiveRadarViewModel

/**
 * A radar overlay's switch, picked by [id]. 2: the clouds (satellite) under the radar. Other ids
 * do nothing.
 */
class OverlayToggleAction(
    private val radarViewModel: InteractiveRadarViewModel,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            2 -> radarViewModel.toggleClouds()
        }
    }
}
