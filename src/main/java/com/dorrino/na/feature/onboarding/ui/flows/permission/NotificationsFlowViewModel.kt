package com.dorrino.na.feature.onboarding.ui.flows.permission

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The onboarding permission step: whether the location prompt has been answered and the location
 * step is done.
 */
@HiltViewModel
class NotificationsFlowViewModel @Inject constructor() : ViewModel() {
    /** The user has answered the location prompt. */
    val locationPromptHandled = MutableStateFlow(false)

    /** The location step is done, whatever the answer. */
    val locationStepCompleted = MutableStateFlow(false)
}
