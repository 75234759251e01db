package com.dorrino.na.core.designsystem.components.button

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The filled primary action button of forms. While isLoading is true it shows a progress
 * indicator instead of the text and ignores clicks. With enableOfflineHandling it is disabled
 * while the device has no network connection, sampled when the button is composed.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    enableOfflineHandling: Boolean = false,
    onClick: () -> Unit,
) {
    val online = !enableOfflineHandling || LocalContext.current.hasNetwork()
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier,
        enabled = enabled && online,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.white,
            ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(AppSpacing.iconSize),
                color = LocalContentColor.current,
                strokeWidth = AppSpacing.xxSmall,
            )
        } else {
            Text(text = text, style = AppTypography.button)
        }
    }
}

/** Whether the active network can reach the internet. */
private fun Context.hasNetwork(): Boolean {
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
