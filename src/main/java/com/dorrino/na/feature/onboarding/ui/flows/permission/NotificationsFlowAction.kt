package com.dorrino.na.feature.onboarding.ui.flows.permission

/**
 * An action of the permissions flow, picked by [id]. 0: Allow on the location prompt; the location
 * step starts over and the system is asked. Other ids do nothing.
 */
class NotificationsFlowAction(
    private val viewModel: NotificationsFlowViewModel,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                viewModel.locationStepCompleted.value = false
                viewModel.locationPromptHandled.value = true
            }
        }
    }
}
