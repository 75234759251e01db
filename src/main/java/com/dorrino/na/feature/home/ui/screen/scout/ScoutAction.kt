package com.dorrino.na.feature.home.ui.screen.scout

/** What the Scout tab asks its view model for. */
sealed class ScoutAction {

    /** Load the incidents near [latitude]/[longitude] (the station's home place when null). */
    data class LoadScout(
        val latitude: Double?,
        val longitude: Double?,
        val isRefresh: Boolean,
    ) : ScoutAction()

    /** Load again after a failure. */
    data class OnRetryClicked(
        val latitude: Double?,
        val longitude: Double?,
    ) : ScoutAction()
}
