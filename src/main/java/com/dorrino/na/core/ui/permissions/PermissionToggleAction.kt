package com.dorrino.na.core.ui.permissions

import androidx.compose.runtime.MutableState
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import kotlin.jvm.internal.Ref

/**
 * The "Receive notifications" switch's change: the switch shows [toggleState]; turning it on asks
 * for the notification permission ([permissionLauncher]) unless the system was already asked
 * ([isInitialSystemRequest]) and tells [permissionsViewModel] the topics [preferences] notifies
 * of, turning it off tells it none; the answer is tracked.
 */
class PermissionToggleAction(
    private val toggleState: MutableState<Boolean>,
    private val analyticsViewModel: AnalyticsViewModel,
    private val permissionsViewModel: PermissionsViewModel,
    private val preferences: PreferencesUiModel,
    private val permissionLauncher: () -> Unit,
    private val isInitialSystemRequest: Ref.BooleanRef,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        toggleState.value = checked
        if (checked && !isInitialSystemRequest.element) permissionLauncher()
        permissionsViewModel.setNotificationTopics(if (checked) preferences.notificationTopicIds.toList() else emptyList())
        analyticsViewModel.trackNotificationPermission(checked)
    }
}
