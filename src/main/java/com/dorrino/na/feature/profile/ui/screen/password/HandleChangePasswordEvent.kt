/*
 * Turns one-shot password events into user feedback: change-password results go to onMessage as
 * localized strings, and forgot-password results clear the loading flag and show the event's own
 * message in a snackbar.
 */
package com.dorrino.na.feature.profile.ui.screen.password

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.doapps.android.mln.app.R
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordSingleEvent

suspend fun handleChangePasswordEvent (
    event: ChangePasswordSingleEvent,
    onMessage: (String) -> Unit,
    context: Context,
    loadingState: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState
) {
    // The change-password branches leave loadingState untouched.
    when (event) {
        is ChangePasswordSingleEvent.ChangePasswordSuccess -> {
            onMessage(context.getString(R.string.change_password_success))
        }
        is ChangePasswordSingleEvent.ChangePasswordFailure -> {
            onMessage(context.getString(R.string.change_password_failed))
        }
        is ChangePasswordSingleEvent.ForgotPasswordSuccess -> {
            // Cleared before showSnackbar, which suspends until the snackbar is dismissed;
            // otherwise loading would stay shown the whole time.
            loadingState.value = false
            snackbarHostState.showSnackbar(event.message)
        }
        is ChangePasswordSingleEvent.ForgotPasswordFailure -> {
            loadingState.value = false
            snackbarHostState.showSnackbar(event.message)
        }
    }
}
