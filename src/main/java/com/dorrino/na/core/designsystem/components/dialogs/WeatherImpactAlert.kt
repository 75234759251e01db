package com.dorrino.na.core.designsystem.components.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A standardized alert component for displaying severe weather impact notices.
 *
 * @param iconRes Resource ID for the main alert icon.
 * @param iconContentDescription Content description for the main alert icon.
 * @param alertTitle The title text of the alert.
 * @param alertMessage The descriptive message text of the alert.
 * @param modifier Modifier for the root layout.
 * @param iconBackgroundColor Background color for the circular icon container.
 * @param iconTint Tint for the main icon.
 * @param titleColor Color for the alert title text.
 * @param messageColor Color for the alert message text.
 * @param forwardIconTintAlert Tint for the forward arrow icon.
 * @param onClick Callback invoked when the card is clicked.
 */
@Composable
fun WeatherImpactAlert(
    @DrawableRes iconRes: Int,
    iconContentDescription: String?,
    alertTitle: String,
    alertMessage: String,
    modifier: Modifier,
    iconBackgroundColor: Color = AppColors.alertIconBackground,
    iconTint: Color = AppColors.alertIconTint,
    titleColor: Color = Color.White,
    messageColor: Color = Color.White,
    forwardIconTintAlert: Color = Color.White,
    onClick: (Unit) -> Unit = {}
) {
    // Caller's modifier comes first, then width, padding and click. Because padding precedes
    // clickable, the click area and ripple sit inside the padding. onClick always receives Unit.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppSpacing.alertPadding)
            .clickable { onClick(Unit) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left circular icon
        Box(
            modifier = Modifier
                .size(AppSpacing.alertIconContainerSize)
                .background(
                    color = iconBackgroundColor,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // iconRes must name a drawable; the tint colours the whole icon, replacing the
            // drawable's own colours.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = iconContentDescription,
                modifier = Modifier.size(AppSpacing.alertIconSize),
                tint = iconTint
            )
        }

        // Middle Text Stack
        Column(
            modifier = Modifier
                .padding(horizontal = AppSpacing.alertTextPadding)
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            // Title Row
            Row {
                // No line limit is set, so a long title wraps and grows the card's height.
                Text(
                    text = alertTitle,
                    modifier = Modifier,
                    color = titleColor,
                    style = AppTypography.alertTitle
                )
            }

            // Only a height is given, so this Spacer adds vertical space between title and message
            // and no width.
            Row {
                Spacer(modifier = Modifier.height(AppSpacing.alertTextSpacing))
            }

            // Date/Message Text
            Row {
                // This sits below the title with the spacer's gap between them.
                Text(
                    text = alertMessage,
                    color = messageColor,
                    style = AppTypography.alertMessage
                )
            }
        }

        // Right forward arrow icon
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the width is fixed to alertIconSize. The text column's weight(1f) takes the
            // width left after both icons, which keeps this arrow at the right edge.
            Icon(
                painter = painterResource(id = R.drawable.ic_weather_next),
                contentDescription = "Go Icon",
                modifier = Modifier.width(AppSpacing.alertIconSize),
                tint = forwardIconTintAlert
            )
        }
    }
}
