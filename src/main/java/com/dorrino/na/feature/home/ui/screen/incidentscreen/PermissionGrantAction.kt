package com.dorrino.na.feature.home.ui.screen.incidentscreen

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.common.util.controller.LocationPermissionController

/**
 * The "allow" of a permission sheet, picked by [id]. 8: asks the system for the location
 * permission and hides the sheet. Other ids do nothing.
 */
class PermissionGrantAction(
    private val id: Int,
    private val controller: LocationPermissionController,
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            8 -> {
                controller.primaryAction()
                sheetVisible.value = false
            }
        }
    }
}
