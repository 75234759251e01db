/*
 * Places two circular overlay buttons in the top corners of the livestream view. The left one
 * passes vmKey, parentEntry and screenName to the caller's onFullscreenClick. The right one opens
 * the system share chooser with the title as subject and the share URL as text. Wide layouts take
 * their top spacing from fixed design-system insets. Other layouts use the status bar height read
 * from the root view's window insets, so the buttons are pushed below the status bar.
 */
package com.dorrino.na.core.ui.components.livestream.components

import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavBackStackEntry

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/** Top control buttons overlay: close/minimize and share actions. */
@Composable
internal fun LivestreamTopButtons(
    onFullscreenClick: (String, NavBackStackEntry, String) -> Unit,
    wideLayout: Boolean,
    title: String,
    shareUrl: String,
    screenName: String,
    parentEntry: NavBackStackEntry,
    vmKey: String,
) {
    // The context launches the share chooser. The view, density and configuration feed the status
    // bar inset calculation below.
    val context = LocalContext.current
    val view = LocalView.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current

    // Recalculate only when orientation changes
    val topInset =
        remember(configuration.orientation) {
            // Gives the status bar height in pixels, or 0 when the view has no root insets. The
            // remembered value is recomputed only when orientation changes.
            ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        }
    // Converts pixels to dp with the current density. For example, 96 px at density 3.0 gives 32
    // dp.
    val topPadding = with(density) { topInset.toDp() }

    // A wide layout ignores the status bar and pads start and end by landscapeInset plus a fixed
    // top gap. Otherwise the only padding is a top padding equal to the status bar height.
    val paddingValues = if (wideLayout) PaddingValues(start = AppSpacing.landscapeInset, top = AppSpacing.mediumLarge, end = AppSpacing.landscapeInset) else PaddingValues(top = topPadding)

    // Padding precedes size, so each button's circle sits overlayInset in from its corner. Clipping
    // before background makes the rectangular fill render as a circle.
    Box(
        modifier = Modifier.fillMaxWidth().padding(paddingValues),
        contentAlignment = Alignment.TopStart,
    ) {
        // top-left close/minimize button
        Box(
            modifier =
                Modifier
                    .padding(start = AppSpacing.overlayInset, top = AppSpacing.overlayInset)
                    .align(Alignment.TopStart)
                    .size(AppSpacing.IconButtonSize)
                    .clip(CircleShape)
                    .background(color = AppColors.videoButtonBackground, shape = RectangleShape)
                    .clickable(
                        onClick = {
                            onFullscreenClick(vmKey, parentEntry, screenName)
                        },
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is drawn at iconSize, centred inside the larger IconButtonSize circle.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.size(AppSpacing.iconSize),
                tint = AppColors.iconOnDark,
            )
        }

        // top-right share button
        Box(
            modifier =
                Modifier
                    .padding(top = AppSpacing.overlayInset, end = AppSpacing.overlayInset)
                    .align(Alignment.TopEnd)
                    .size(AppSpacing.IconButtonSize)
                    .clip(CircleShape)
                    .background(color = AppColors.videoButtonBackground, shape = RectangleShape)
                    .clickable(
                        onClick = {
                            val shareIntent =
                                Intent(Intent.ACTION_SEND).apply {
                                    // Plain-text send intent with the title as subject and the URL
                                    // as text, so apps that read only EXTRA_TEXT still receive the
                                    // link.
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_SUBJECT, title)
                                    putExtra(Intent.EXTRA_TEXT, shareUrl)
                                }
                            context.startActivity(Intent.createChooser(shareIntent, null))
                        },
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // Same layout as the close icon: iconSize, centred in the circular button, tinted for
            // dark backgrounds.
            Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier.size(AppSpacing.iconSize),
                tint = AppColors.iconOnDark,
            )
        }
    }
}
