/*
 * Shows the location picker as a full-width dialog hosting LocationSheetBody, and turns view-model
 * errors into snackbars. One effect collects the view model's error flow for as long as the dialog
 * is composed, and another resets the shared expanded flag each time the model's location list
 * changes. The body gets that flag so it can read and change it.
 */
package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.doapps.android.mln.app.R
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel

@Composable
fun LocationBottomSheet(
    userLocationViewModel: UserLocationViewModel,
    model: LocationUiModel?,
    onLocationSelected: (LocationUiModel) -> Unit,
    onDismiss: () -> Unit,
    searchLocation: () -> Unit,
    askForPermission: () -> Unit,
    snackBarHostState: SnackbarHostState,
    isLocationSelected: Boolean = false,
    modifier: Modifier
) {
    val dismissText = stringResource(R.string.dismiss)
    // rememberSaveable keeps the flag across configuration changes, and the sheet starts expanded.
    val isExpanded = rememberSaveable { mutableStateOf(true) }

    // Keyed on Unit, so collection starts once and is cancelled only when this composable leaves
    // composition.
    LaunchedEffect(Unit) {
        userLocationViewModel.error.collect {
            // Dismisses whatever the shared host is showing so this error is not queued behind it.
            snackBarHostState.currentSnackbarData?.dismiss()
            val result = snackBarHostState.showSnackbar(
                message = it.asCharSequence().toString(),
                actionLabel = dismissText,
                duration = SnackbarDuration.Short
            )
            // showSnackbar suspends until timeout, dismissal or action, so the next error is
            // handled only after this one finishes.
            if (result == SnackbarResult.ActionPerformed) {
                snackBarHostState.currentSnackbarData?.dismiss()
            }
        }
    }

    // Restarts whenever the model's location list changes
    LaunchedEffect(model?.locations) {
        isExpanded.value = true
    }

    // usePlatformDefaultWidth = false drops the platform's dialog width limit, letting the passed
    // modifier size the content.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        LocationSheetBody(
            onDismiss = onDismiss,
            modifier = modifier,
            searchLocation = searchLocation,
            model = model,
            onLocationSelected = onLocationSelected,
            userLocationViewModel = userLocationViewModel,
            isLocationSelected = isLocationSelected,
            askForPermission = askForPermission,
            isExpanded = isExpanded
        )
    }
}
