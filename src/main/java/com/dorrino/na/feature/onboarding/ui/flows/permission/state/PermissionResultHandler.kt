/*
 * Instances are handed out as the (Boolean) -> Unit that receives the system's answer to the
 * notification request, and the steps run in a fixed order. The answer is reported first. On a
 * grant, the weather-alerts topic is requested next. The view model hears the answer last, so the
 * topic change is asked for before the flow can see an answer and finish.
 */
package com.dorrino.na.feature.onboarding.ui.flows.permission.state

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.NotificationsFlowViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The answer to the permissions flow's notification request: it is reported, a granted one turns
 * the weather alerts on, and the flow learns it ([NotificationsFlowViewModel.alertState]).
 */
class PermissionResultHandler(
    private val context: Context,
    private val activity: Activity,
    private val currentFlowState: MutableState<PermissionFlowState>,
    private val notificationsVm: NotificationsFlowViewModel,
    private val coroutineScope: CoroutineScope,
    private val preferencesVm: PreferencesViewModel,
    private val analytics: ProductAnalytics,
    private val onHome: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Sent for both answers, with the boolean as it came.
        analytics.trackEvent("notification_permission", mapOf("granted" to granted))
        if (granted) {
            // The new topics are the ones in uiState at this moment plus WEATHER_ALERTS. A refusal
            // never removes the topic.
            preferencesVm.setNotificationTopics(preferencesVm.uiState.value.notificationTopicIds + WEATHER_ALERTS)
        }
        notificationsVm.onAlertAnswer(granted)
    }
}
