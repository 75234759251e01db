package com.dorrino.na.feature.onboarding.ui.flows.permission.state

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.NotificationsFlowViewModel

/**
 * An answer to the permissions flow's location request, picked by [id]. 0: granted; the flow's
 * location is granted, the device's position is read, the answer is reported and the location step
 * is done. Other ids do nothing.
 */
class PermissionRequestAction(
    private val context: Context,
    private val analytics: ProductAnalytics,
    private val preferencesVm: PreferencesViewModel,
    private val flowState: MutableState<PermissionFlowState>,
    private val permissionsVm: PermissionsViewModel,
    private val notificationsVm: NotificationsFlowViewModel,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                flowState.value = PermissionFlowState.LocationGranted
                permissionsVm.onLocationPermissionChanged(true)
                analytics.trackEvent("location_permission", mapOf("granted" to true))
                notificationsVm.locationPromptHandled.value = true
                notificationsVm.locationStepCompleted.value = true
            }
        }
    }
}
