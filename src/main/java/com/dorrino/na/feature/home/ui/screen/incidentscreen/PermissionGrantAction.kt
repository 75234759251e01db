package com.dorrino.na.feature.home.ui.screen.incidentscreen

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.common.util.controller.LocationPermissionController

/**
 * The "allow" of a permission sheet, picked by [id]. 8: asks the system for the location
 * permission and hides the sheet. 1: unless the location is granted ([current]), shows the
 * location prompt of the permissions flow ([flowState]) again. Other ids do nothing.
 */
class PermissionGrantAction private constructor(
    private val id: Int,
    private val controller: LocationPermissionController?,
    private val sheetVisible: MutableState<Boolean>?,
    private val current: PermissionFlowState?,
    private val flowState: MutableState<PermissionFlowState>?,
) : () -> Unit {
    constructor(id: Int, controller: LocationPermissionController, sheetVisible: MutableState<Boolean>) :
        this(id, controller, sheetVisible, null, null)

    constructor(id: Int, current: PermissionFlowState, flowState: MutableState<PermissionFlowState>) :
        this(id, null, null, current, flowState)

    override fun invoke() {
        when (id) {
            8 -> {
                controller?.primaryAction()
                sheetVisible?.value = false
            }
            1 -> if (current != PermissionFlowState.LocationGranted) {
                flowState?.value = PermissionFlowState.LocationPermissionDialog
            }
        }
    }
}
