package com.dorrino.na.feature.profile.ui.preview

import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordAction

/**
 * What the change-password sheet may ask of its owner (ChangePasswordViewModel in the app). The
 * sheet sends field edits and the submit as actions, and the forgot-password sheet's Continue with
 * the typed email.
 */
interface ChangePasswordContract {
    fun onAction(action: ChangePasswordAction)

    fun onForgotPasswordContinueClicked(email: String)
}
