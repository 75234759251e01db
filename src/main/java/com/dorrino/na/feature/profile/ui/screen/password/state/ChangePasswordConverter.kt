package com.dorrino.na.feature.profile.ui.screen.password.state

import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.ChangePasswordResponse
import javax.inject.Inject

/**
 * Turns the change-password use case's answer into a UI state: the service's answer (accepted or
 * refused) is a Success, a failed request an Error with its message.
 */
class ChangePasswordConverter @Inject constructor() {
    fun convert(result: Result<ChangePasswordResponse>): UiState<ChangePasswordResponse> =
        when (result) {
            is Result.Success -> UiState.Success(result.data)
            is Result.Error -> UiState.Error(result.message)
        }
}
