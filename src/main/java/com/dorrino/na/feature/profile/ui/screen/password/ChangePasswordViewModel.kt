/*
 * Holds the state of a change-password form and turns user actions into new form states and
 * one-off events. Every public entry point, including the forgot-password callback, goes through
 * onAction into one dispatcher. Field edits update the model at once. Submit validates both fields
 * locally and, only if both pass, reads the session email and calls the change-password use case,
 * whose results are converted into UI states. Forgot-password uses the email typed into its own
 * sheet and reports back only through single events. The isLoading flag is raised before each
 * request and cleared when a result arrives.
 */
package com.dorrino.na.feature.profile.ui.screen.password

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.state.MviViewModel
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.ChangePasswordRequest
import com.dorrino.na.core.domain.entity.auth.ForgotPasswordRequest
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.usecase.ForgotPasswordUseCase
import com.dorrino.na.core.domain.usecase.account.ChangePasswordUseCase
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordAction
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordConverter
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordSingleEvent
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel
import com.dorrino.na.feature.profile.ui.screen.password.state.passwordChecks
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Injected by Hilt. The application context is used only to resolve error and message strings, so
 * validation text follows the app's resources.
 */
@HiltViewModel
internal class ChangePasswordViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val changePasswordConverter: ChangePasswordConverter,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val sessionManager: SessionManager,
    private val logger: Logger
) :
    MviViewModel<ChangePasswordUiModel, UiState<ChangePasswordUiModel>, ChangePasswordAction, ChangePasswordSingleEvent>(),
    ChangePasswordContract {

    /**
     * Starts in Success with an empty model, so getCurrentUiModel finds real data from the first
     * action onward.
     */
    override fun initialState(): UiState<ChangePasswordUiModel> {
        return UiState.Success(ChangePasswordUiModel())
    }

    override fun onAction(action: ChangePasswordAction) {
        handleMviAction(action = action)
    }

    /**
     * Routed through onAction so the sheet's continue button is handled by the same dispatcher as
     * every other action.
     */
    override fun onForgotPasswordContinueClicked(email: String) = onAction(ChangePasswordAction.ForgotPassword(email))

    /**
     * If the state is anything other than Success, a fresh empty model is returned and any typed
     * fields or errors are dropped from the next state built on it.
     */
    private fun getCurrentUiModel(): ChangePasswordUiModel {
        return (uiState.value as? UiState.Success)?.data ?: ChangePasswordUiModel()
    }

    private fun handleMviAction(action: ChangePasswordAction) {
        // Read once before dispatching, so each branch copies from the same snapshot instead of
        // reading the state more than once.
        val currentModel = getCurrentUiModel()
        when (action) {
            is ChangePasswordAction.EnterCurrentPassword -> {
                val pwd = action.password
                // A whitespace-only entry also counts as blank, so the empty error shows while the
                // user types, not only on submit.
                val err =
                    if (pwd.isBlank()) context.getString(R.string.password_cannot_be_empty) else null
                setState(
                    UiState.Success(
                        currentModel.copy(
                            currentPassword = pwd,
                            currentPasswordError = err
                        )
                    )
                )
            }

            is ChangePasswordAction.EnterNewPassword -> {
                val newPwd = action.password
                // Each keystroke clears any earlier submit error on the new field and recomputes
                // the checklist. metSubRuleCount counts only checks that are sub-elements and
                // explicitly true, so a null state counts as unmet.
                setState(
                    UiState.Success(
                        currentModel.copy(
                            newPassword = newPwd,
                            newPasswordError = null,
                            newPasswordValidation = passwordChecks(context, newPwd),
                            metSubRuleCount = passwordChecks(context, newPwd).count { it.subElement && it.state == true },
                        )
                    )
                )
            }

            is ChangePasswordAction.Submit -> {
                val state = getCurrentUiModel()
                val currentPassword = state.currentPassword
                val newPassword = state.newPassword

                // These helpers are used only on the current password. For the new password,
                // Submit relies on the checklist stored by EnterNewPassword.
                fun containsUppercase(value: String) = value.any { it.isUpperCase() }
                fun containsLowercase(value: String) = value.any { it.isLowerCase() }
                fun containsDigit(value: String) = value.any { it.isDigit() }
                // Anything that is not a letter or digit counts as special, including spaces and
                // punctuation.
                fun containsSpecialChar(value: String) = value.any { !it.isLetterOrDigit() }


                // The current password can only be correct if it satisfies the password policy that
                // this form sets for a new one: the length and three of the four checks
                val currentHasError =
                    if (currentPassword.length >= 8 &&
                        listOf(
                            containsLowercase(currentPassword),
                            containsUppercase(currentPassword),
                            containsDigit(currentPassword),
                            containsSpecialChar(currentPassword),
                        ).count { it } >= 3
                    ) null else context.getString(R.string.password_is_incorrect)
                // Example: "abcDEF12" is 8 characters long and has lowercase, uppercase and a
                // digit, so 3 of 4 checks pass and no error is set. "abcdefgh" passes only
                // lowercase and is marked incorrect.
                val meetsLength = newPassword.length >= 8
                // At least three of the counted password checks must be met
                val meetsCount =
                    state.newPasswordValidation.count { it.subElement && it.state == true } >= 3


                // The new-password rule uses the checklist as it was after the last
                // EnterNewPassword, not a fresh check of the string.
                val meetsPolicy = meetsLength && meetsCount
                // The order decides which single message is shown. A blank value reports empty
                // before policy, and a value that matches the current password but meets policy
                // reports must-be-different.
                val newHasError = when {
                    newPassword.isBlank() -> context.getString(R.string.password_cannot_be_empty)
                    !meetsPolicy -> context.getString(R.string.password_does_not_meet_requirements)
                    currentPassword == newPassword -> context.getString(R.string.password_must_be_different)
                    else -> null
                }

                // Both errors are written together before any network work, so a failed submit
                // shows every field problem at once.
                setState(
                    UiState.Success(
                        state.copy(
                            currentPasswordError = currentHasError,
                            newPasswordError = newHasError
                        )
                    )
                )

                // Nothing is sent unless both local checks passed.
                if (currentHasError == null && newHasError == null) {
                    viewModelScope.launch {
                        // The snapshot taken here is the base for every later error state, so
                        // failures keep the entered passwords and clear only loading.
                        val current = getCurrentUiModel()
                        val model = current.copy(isLoading = true)
                        setState(UiState.Success(model))

                        // Takes a single value from the session email flow, suspending until one
                        // is available.
                        val email = sessionManager.email.first()
                        // A blank session email stops before the request. Loading is cleared and a
                        // failure event carries a fixed message.
                        if (email.isBlank()) {
                            logger.error("Change Password failed: Missing userId")
                            setState(UiState.Success(model.copy(isLoading = false)))
                            sendSingleEvent(ChangePasswordSingleEvent.ChangePasswordFailure("Missing userId"))
                            return@launch
                        }
                        val passwordRequest = ChangePasswordRequest(
                            email = email,
                            currentPassword = currentPassword,
                            newPassword = newPassword,
                            appVersionCode = "287",
                            channelCode = "android"
                        )
                        val request = ChangePasswordUseCase.Request(passwordRequest)

                        // Each emission from the use case is converted to a UiState and handled in
                        // order. States other than Success and Error, such as an interim loading
                        // state, are ignored.
                        changePasswordUseCase.execute(
                            request
                        ).map { changePasswordConverter.convert(it) }.collect { uiState ->
                            when (uiState) {
                                is UiState.Success -> {
                                    val result = uiState.data
                                    if (!result.success) {
                                        logger.warn("Change Password failed due to policy or incorrect current password")
                                        // A failure message containing "401", in any case, is
                                        // shown inline as an incorrect current password and sends
                                        // no event. Every other unsuccessful result shows a
                                        // generic not-updated message through an event.
                                        if (result.errorMessage.contains("401", ignoreCase = true)) {
                                            val errorState = current.copy(
                                                isLoading = false,
                                                currentPasswordError = context.getString(R.string.password_is_incorrect)
                                            )
                                            setState(UiState.Success(errorState))
                                        } else {
                                            val errorState = current.copy(isLoading = false)
                                            setState(UiState.Success(errorState))
                                            sendSingleEvent(
                                                ChangePasswordSingleEvent.ChangePasswordFailure(
                                                    context.getString(R.string.password_not_updated)
                                                )
                                            )
                                        }
                                    } else {
                                        logger.debug("Change Password successful")
                                        // On success the whole form is replaced with an empty
                                        // model, clearing both passwords and errors before the
                                        // success event goes out.
                                        setState(UiState.Success(ChangePasswordUiModel()))
                                        sendSingleEvent(ChangePasswordSingleEvent.ChangePasswordSuccess)
                                    }
                                }

                                is UiState.Error -> {
                                    // A transport or domain error passes its raw message straight
                                    // into the failure event.
                                    logger.error("Change Password Failed: ${uiState.message}")
                                    val errorState = current.copy(isLoading = false)
                                    setState(UiState.Success(errorState))
                                    sendSingleEvent(ChangePasswordSingleEvent.ChangePasswordFailure(uiState.message))
                                }

                                else -> Unit
                            }
                        }
                    }
                }
            }

            is ChangePasswordAction.Reset -> {
                // Replaces the entire model, discarding fields, checklist, errors and loading.
                setState(UiState.Success(ChangePasswordUiModel()))
            }

            is ChangePasswordAction.ForgotPassword -> {
                // Forgot-password does not depend on the form fields or their validation. It only
                // needs the email typed in its sheet.
                viewModelScope.launch {
                    // Loading is raised on the current form so the sheet can show progress while
                    // the request runs.
                    val current = getCurrentUiModel()
                    val model = current.copy(isLoading = true)
                    setState(UiState.Success(model))

                    val email = action.email
                    // A blank typed email never reaches the use case. The user gets the generic
                    // try-again message.
                    if (email.isBlank()) {
                        logger.error("Change Password failed: Missing userId")
                        setState(UiState.Success(model.copy(isLoading = false)))
                        sendSingleEvent(
                            ChangePasswordSingleEvent.ForgotPasswordFailure(
                                context.getString(
                                    R.string.something_went_wrong_please_try_again_later
                                )
                            )
                        )
                        return@launch
                    }

                    val passwordRequest = ForgotPasswordRequest(
                        email = email,
                        channelCode = "android"
                    )

                    val request = ForgotPasswordUseCase.Request(passwordRequest)
                    // Each Result emitted is handled as it arrives. Success and Error both clear
                    // loading, and any other Result variant is ignored.
                    forgotPasswordUseCase.execute(request).collect { result ->

                        when (result) {
                            is Result.Success -> {
                                // Built from the snapshot taken when the request began, so any
                                // field edits made during the request are replaced by that
                                // snapshot.
                                val successState = model.copy(isLoading = false)
                                setState(UiState.Success(successState))
                                sendSingleEvent(
                                    ChangePasswordSingleEvent.ForgotPasswordSuccess(
                                        context.getString(R.string.email_sent_please_check_your_inbox)
                                    )
                                )
                            }

                            is Result.Error -> {
                                // The error detail is not passed to the user. The failure event
                                // always carries the same generic message.
                                val errorState = model.copy(isLoading = false)
                                setState(UiState.Success(errorState))
                                sendSingleEvent(
                                    ChangePasswordSingleEvent.ForgotPasswordFailure(
                                        context.getString(R.string.something_went_wrong_please_try_again_later)
                                    )
                                )
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
