/*
 * Builds the body of a forgot-password sheet: a centered title and description, an email field, a
 * Continue button and a Cancel action, stacked in one column. The email text lives in a
 * caller-owned MutableState that the field reads and writes directly, so typing, the clear icon
 * and the Continue click all share one value without any callback to the caller. emailError and
 * canSendReset are fixed constructor values, so a new instance is needed for changes in them to
 * show, while email edits recompose through the state. Continue is enabled only when canSendReset
 * is true and the email is non-empty, and it passes the current text to
 * contract.onForgotPasswordContinueClicked; Cancel just runs onCancel.
 */
package com.dorrino.na.feature.profile.ui.screen.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.button.PrimaryButton
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel

/**
 * Forgot Password bottom sheet content.
 *
 * Present:
 * - "Forgot your password?" title
 * - Description text
 * - Email TextField
 * - Continue button
 * - Cancel button
 *
 */
class ForgotPasswordSheetContent(
    private val email: MutableState<String>,
    private val emailError: Boolean,
    private val canSendReset: Boolean,
    private val uiModel: ChangePasswordUiModel,
    private val contract: ChangePasswordContract,
    private val onCancel: () -> Unit
) {
    /**
     * As an operator, an instance is called like a function, for example content(columnScope), and
     * emits the column below into the caller's composition.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Composition locals can only be read inside a composable, so they are captured here for
        // the IME Done action below, which clears focus.
        val focusManager = LocalFocusManager.current
        // May be null when no software keyboard controller is provided, which is why the Done
        // action hides the keyboard through a safe call.
        val keyboardController = LocalSoftwareKeyboardController.current
        // Children sit itemSpacing apart and are start-aligned, though the Continue button
        // overrides this through ColumnScope.align to center itself.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppSpacing.medium,
                        top = AppSpacing.mediumPadding,
                        end = AppSpacing.medium,
                        bottom = AppSpacing.mediumPadding
                    ),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // The title fills the full width so that TextAlign.Center centers it within the sheet
            // even though the column aligns children to the start.
            Text(
                text = stringResource(R.string.forgot_your_password),
                style = AppTypography.title,
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = AppSpacing.mediumPadding)
            )
            // The description fills the width for the same reason as the title, so its centered
            // text is not pushed to the start edge.
            Text(
                text = stringResource(R.string.forgot_password_description),
                style = AppTypography.supportingText,
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = AppSpacing.mediumPadding)
            )

            // Email text field
            OutlinedTextField(
                value = email.value,
                onValueChange = { email.value = it },
                label = { Text(text = stringResource(R.string.email)) },
                trailingIcon = {
                    if (email.value.isNotEmpty()) {
                        // The clear icon exists only while the email is non-empty; writing an
                        // empty string hides the icon and disables Continue on the next
                        // recomposition.
                        IconButton(onClick = { email.value = "" }) {
                            // With a null contentDescription the icon has no spoken label of its
                            // own.
                            Icon(
                                painter = painterResource(R.drawable.ic_clear),
                                contentDescription = null
                            )
                        }
                    }
                },
                supportingText = {
                    if (emailError) {
                        // The message appears only when emailError is true, and the same flag
                        // drives isError, so the red outline and the text always agree.
                        Text(text = stringResource(R.string.invalid_email))
                    }
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = AppSpacing.medium, bottom = AppSpacing.medium),
                isError = emailError,
                keyboardOptions =
                    KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }
                    ),
                singleLine = true,
                maxLines = 1
            )

            // Continue button, centered
            PrimaryButton(
                text = stringResource(R.string.continue_text),
                onClick = { contract.onForgotPasswordContinueClicked(email.value) },
                enabled = canSendReset && email.value.isNotEmpty(),
                enableOfflineHandling = uiModel.enableOfflineHandling,
                modifier =
                    Modifier
                        .padding(top = AppSpacing.medium)
                        .fillMaxWidth()
                        .height(AppSpacing.buttonHeight)
                        .align(Alignment.CenterHorizontally)
            )

            // Cancel button
            TertiaryTextButton(
                text = stringResource(R.string.cancel),
                onClick = { onCancel() }
            )
        }
    }
}
