/*
 * Draws the sign-in or sign-up form and hands its fields to AuthViewModel.submit; the view model's
 * state then drives the loading button, the error text and, once signed in, the onSignedIn
 * callback. Field text lives in rememberSaveable state, so it survives configuration changes,
 * while the view model state is read fresh from its StateFlow on each recomposition.
 */
package com.dorrino.na.feature.auth.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.android.components.FormType
import com.dorrino.na.core.designsystem.components.button.PrimaryButton
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.profile.ui.screen.password.PasswordTextField

/**
 * The auth form of [formType]: email and password, and for a new account the reader's name; the
 * submit button, the service's error, and Cancel ([onBack]). [onSignedIn] runs once the service
 * has opened the session.
 */
@Composable
fun AuthScreen(
    formType: FormType,
    onBack: () -> Unit,
    onSignedIn: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Only SIGN_UP counts as sign-up; any other form type shows the sign-in title and button text,
    // and no name field.
    val signUp = formType == FormType.SIGN_UP
    // The name is kept even in the sign-in form but never sent there, because submit then receives
    // null for it.
    var name by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Keyed on signedIn, so onSignedIn runs once when the flag turns true and not again on later
    // recompositions with the same value.
    LaunchedEffect(state.signedIn) {
        if (state.signedIn) onSignedIn()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .verticalScroll(rememberScrollState())
            .padding(AppSpacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xSmall),
    ) {
        Text(
            text = stringResource(if (signUp) R.string.sign_up_title else R.string.sign_in_title),
            style = AppTypography.headingMobile,
            color = AppColors.textPrimary,
        )
        if (signUp) {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.name)) },
                singleLine = true,
            )
        }
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.email)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
        )
        // The field itself is never flagged as an error; a refusal from the service appears as the
        // separate text below.
        PasswordTextField(
            value = password,
            modifier = Modifier.fillMaxWidth(),
            placeholder = null,
            label = stringResource(R.string.password),
            isError = false,
            errorText = "",
            onValueChange = { password = it },
        )
        // Hidden while error is null; a new submit replaces the whole state with a loading one,
        // which clears the previous message.
        state.error?.let { Text(text = it, style = AppTypography.bodyMobile, color = AppColors.errorText) }
        // takeIf gives null for sign-in, which makes the view model call signIn; in sign-up an
        // empty name is still passed as "" and calls signUp.
        PrimaryButton(
            text = stringResource(if (signUp) R.string.sign_up_text else R.string.sign_in_text),
            modifier = Modifier.fillMaxWidth(),
            isLoading = state.isLoading,
            onClick = { viewModel.submit(name.takeIf { signUp }, email, password) },
        )
        // Cancel only calls onBack; it does not touch the form fields or the view model state.
        TertiaryTextButton(stringResource(R.string.cancel), onBack, Modifier.fillMaxWidth())
    }
}
