package com.dorrino.na.feature.profile.ui.screen.password

import android.util.Patterns
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel

/**
 * The forgot-password sheet: ForgotPasswordSheetContent in a modal bottom sheet. The email starts
 * empty. A non-empty email that is not an email address shows the error, and Continue waits for a
 * valid email and for no request to be running. Dismissing the sheet and Cancel both call
 * onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordBottomSheet(
    container: ChangePasswordContract,
    uiState: ChangePasswordUiModel,
    onDismiss: () -> Unit,
) {
    val email = rememberSaveable { mutableStateOf("") }
    val emailError = email.value.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email.value).matches()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = AppColors.sheetBackground,
    ) {
        // Built anew on each recomposition, since the content fixes emailError and canSendReset
        // when it is built.
        ForgotPasswordSheetContent(
            email = email,
            emailError = emailError,
            canSendReset = !emailError && !uiState.isLoading,
            uiModel = uiState,
            contract = container,
            onCancel = onDismiss,
        )(this)
    }
}
