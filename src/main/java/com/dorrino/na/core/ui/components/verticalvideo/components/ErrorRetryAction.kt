package com.dorrino.na.core.ui.components.verticalvideo.components

import com.dorrino.na.core.common.util.controller.LocationPermissionController

/**
 * The primary action of an error or refusal, picked by [id]. 9: a location permission refused for
 * good, whose way out is the app's settings. Other ids do nothing.
 */
class ErrorRetryAction(
    private val controller: LocationPermissionController,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            9 -> controller.fallbackAction()
        }
    }
}
