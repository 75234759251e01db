package com.dorrino.na.core.designsystem.components.snackbar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * Host of the app's snackbars: shows each message of [snackbarHostState] on a navy bar with
 * white text, and its action, if it has one, in white too.
 */
@Composable
fun AppSnackbar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    SnackbarHost(hostState = snackbarHostState, modifier = modifier) { data ->
        Snackbar(
            snackbarData = data,
            shape = RoundedCornerShape(AppSpacing.cornerRadius),
            containerColor = AppColors.snackbarBackground,
            contentColor = AppColors.textOnDark,
            actionColor = AppColors.textOnDark,
        )
    }
}
