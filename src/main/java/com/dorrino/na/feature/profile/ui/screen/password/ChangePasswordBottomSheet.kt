/*
 * Shows the change-password form in a modal sheet and links it to its view model when there is
 * one. The state flow supplies the form's ChangePasswordUiModel. Each one-shot event is passed to
 * handleChangePasswordEvent along with a snackbar callback. Every close path sends
 * ChangePasswordIntents.Close to onChangePassword.
 */
package com.dorrino.na.feature.profile.ui.screen.password

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.dorrino.na.android.components.ComposableSlotContent
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.snackbar.showSnackbar
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.ChangePasswordIntents
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordUiModel

/**
 * The change-password sheet (ComposableSlotContent's change-password layout) in a modal bottom
 * sheet. The form shows the state of [contract] when it is the app's ChangePasswordViewModel,
 * whose results show as snackbars in the sheet. The close icon and a dismissal ask
 * [onChangePassword] to close it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordBottomSheet(
    sheetState: SheetState,
    contract: ChangePasswordContract,
    onChangePassword: (ChangePasswordIntents) -> Unit,
) {
    // Any other ChangePasswordContract gets no state collection and no event handling, and the
    // form shows a blank model.
    val viewModel = contract as? ChangePasswordViewModel
    val uiState = viewModel?.uiState?.collectAsState()?.value
    // Only a Success state supplies data; any other state, or none, falls back to an empty
    // ChangePasswordUiModel.
    val uiModel = (uiState as? UiState.Success)?.data ?: ChangePasswordUiModel()
    val snackbarHostState = remember { SnackbarHostState() }
    val loading = remember { mutableStateOf(false) }
    // This is saveable, so whether the forgot-password view is open survives recreation, while the
    // snackbar host and loading flag start over.
    val forgotPasswordVisible = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    if (viewModel != null) {
        // Keyed on the view model, collection restarts for a new instance and stops when the sheet
        // leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.singleEvent.collect { event ->
                handleChangePasswordEvent(
                    event,
                    { message -> showSnackbar(scope, snackbarHostState, message) },
                    context,
                    loading,
                    snackbarHostState,
                )
            }
        }
    }

    // This is rebuilt on each recomposition, so it holds the current uiModel; its close callback
    // ignores its argument and always sends Close.
    val content = ComposableSlotContent(
        snackbarHostState,
        { _ -> onChangePassword(ChangePasswordIntents.Close) },
        uiModel,
        contract,
        true,
        forgotPasswordVisible,
    )
    ModalBottomSheet(
        onDismissRequest = { onChangePassword(ChangePasswordIntents.Close) },
        sheetState = sheetState,
        containerColor = AppColors.sheetBackground,
    ) {
        content(this, null, null)
    }
}
