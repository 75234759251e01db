package com.dorrino.na.feature.profile.ui.screen.password.state

/** What the change-password form asks of its view model. */
sealed interface ChangePasswordAction {
    /** The current password field changed. */
    data class EnterCurrentPassword(val password: String) : ChangePasswordAction

    /** The new password field changed. */
    data class EnterNewPassword(val password: String) : ChangePasswordAction

    /** Change the password to the values in the form. */
    data object Submit : ChangePasswordAction

    /** Clear the form. */
    data object Reset : ChangePasswordAction

    /** Send a password reset email to [email]. */
    data class ForgotPassword(val email: String) : ChangePasswordAction
}
