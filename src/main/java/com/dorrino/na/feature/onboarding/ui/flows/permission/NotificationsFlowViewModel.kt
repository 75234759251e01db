package com.dorrino.na.feature.onboarding.ui.flows.permission

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The onboarding permission step: whether the location prompt has been answered and the location
 * step is done, and the answer to the notification request ([alertState]).
 */
@HiltViewModel
class NotificationsFlowViewModel @Inject constructor() : ViewModel() {
    /** The user has answered the location prompt. */
    val locationPromptHandled = MutableStateFlow(false)

    /** The location step is done, whatever the answer. */
    val locationStepCompleted = MutableStateFlow(false)

    private val alertAnswer = MutableStateFlow<Boolean?>(null)

    /** Whether the notifications were granted; null until the user answers. */
    val alertState: StateFlow<Boolean?> = alertAnswer.asStateFlow()

    /** Keeps the user's answer to the notification request. */
    fun onAlertAnswer(granted: Boolean) {
        alertAnswer.value = granted
    }
}
