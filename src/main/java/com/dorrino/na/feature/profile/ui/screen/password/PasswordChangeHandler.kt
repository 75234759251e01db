package com.dorrino.na.feature.profile.ui.screen.password

import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordAction

/**
 * The onValueChange of a password field, picked by field: 0 passes the edit on as the current
 * password and 1 as the new password. Other values do nothing.
 */
class PasswordChangeHandler(
    private val container: ChangePasswordContract,
    private val field: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (field) {
            0 -> container.onAction(ChangePasswordAction.EnterCurrentPassword(value))
            1 -> container.onAction(ChangePasswordAction.EnterNewPassword(value))
        }
    }
}
