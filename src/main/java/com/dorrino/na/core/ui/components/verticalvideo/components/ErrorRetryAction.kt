package com.dorrino.na.core.ui.components.verticalvideo.components

import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel

/**
 * The primary action of an error or refusal, picked by [id]. 9: a location permission refused for
 * good, whose way out is the app's settings. 5: reads the location permission again. Other ids do
 * nothing.
 */
class ErrorRetryAction private constructor(
    private val controller: LocationPermissionController?,
    private val permissionsViewModel: PermissionsViewModel?,
    private val id: Int,
) : () -> Unit {
    constructor(controller: LocationPermissionController, id: Int) : this(controller, null, id)

    constructor(permissionsViewModel: PermissionsViewModel, id: Int) : this(null, permissionsViewModel, id)

    override fun invoke() {
        when (id) {
            9 -> controller?.fallbackAction()
            5 -> permissionsViewModel?.refreshPermissionState()
        }
    }
}
