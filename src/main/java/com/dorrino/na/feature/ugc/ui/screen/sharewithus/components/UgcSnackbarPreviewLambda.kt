package com.dorrino.na.feature.ugc.ui.screen.sharewithus.components

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.graphics.Color

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackBarVisuals
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackbarData
import com.dorrino.na.core.designsystem.tokens.AppColors

/**
 * Shows a snackbar on the given host with a fixed English error message, the alert icon tinted
 * with the alert color, and a white border, all wrapped in the app's own visuals type. As with
 * showSnackbar, the call suspends until the snackbar is dismissed.
 */
private suspend fun showUgcErrorSnackbar(
    snackbarHostState: SnackbarHostState
) {
    snackbarHostState.showSnackbar(
        visuals = AppSnackBarVisuals(
            data = AppSnackbarData(
                message = "Something went wrong. Please try again.",
                iconResId = R.drawable.ic_alert,
                iconTint = AppColors.alertIcon,
                borderColor = Color.White
            )
        )
    )
}
