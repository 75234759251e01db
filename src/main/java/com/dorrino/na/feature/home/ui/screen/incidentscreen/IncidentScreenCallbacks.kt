package com.dorrino.na.feature.home.ui.screen.incidentscreen

import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordAction
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel

/**
 * A click picked by id. 5 is the change-password button: it asks the contract to submit the form.
 * The contract reads the entered passwords from its own state, of which uiState is the copy shown
 * on screen, so uiState is not kept. Other ids do nothing.
 */
class IncidentScreenCallbacks(
    private val id: Int,
    private val container: ChangePasswordContract,
    uiState: ChangePasswordUiModel,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            5 -> container.onAction(ChangePasswordAction.Submit)
        }
    }
}
