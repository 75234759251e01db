/*
 * The type is sealed, so a when over these four events can be exhaustive; three carry a message to
 * show, and a change-password success carries none.
 */
package com.dorrino.na.feature.profile.ui.screen.password.state

/** One-shot results of the change-password and forgot-password requests. */
sealed interface ChangePasswordSingleEvent {
    data object ChangePasswordSuccess : ChangePasswordSingleEvent

    data class ChangePasswordFailure(val message: String) : ChangePasswordSingleEvent

    data class ForgotPasswordSuccess(val message: String) : ChangePasswordSingleEvent

    data class ForgotPasswordFailure(val message: String) : ChangePasswordSingleEvent
}
