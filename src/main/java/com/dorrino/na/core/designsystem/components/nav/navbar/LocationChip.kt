/*
 * Draws a tappable location selector: a pin icon, the location text and a down chevron in one
 * horizontal row, and reports a tap anywhere on it through a single click callback. It holds no
 * state; the caller supplies the text and decides what a tap opens.
 */
package com.dorrino.na.core.designsystem.components.nav.navbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The location selector row (`ComposeContentLambda` kind 7): a location pin, [text] and a chevron
 * down; tapping the row calls [onClick].
 */
@Composable
fun LocationChip(
    text: String,
    onClick: () -> Unit,
) {
    // The clickable modifier sits on the whole Row, so a tap on either icon or on the text calls
    // onClick; the children are packed at the start with AppSpacing.small between them.
    Row(
        Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.small, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons use tint AppColors.iconOnDark and size AppSpacing.iconSize. The title uses
        // AppColors.textOnDark, so icons and text can differ in color.
        Icon(
            painter = painterResource(id = R.drawable.ic_location),
            contentDescription = stringResource(id = R.string.location_text),
            tint = AppColors.iconOnDark,
            modifier = Modifier.size(AppSpacing.iconSize),
        )
        // No maxLines or overflow is set, so a long location name wraps onto more lines instead of
        // being cut.
        Text(
            text = text,
            style = AppTypography.locationTitle,
            color = AppColors.textOnDark,
        )
        // Padding comes before size, so the icon keeps AppSpacing.iconSize and the box grows by
        // AppSpacing.xxSmall on top; with the row centring its children, the chevron sits half of
        // xxSmall lower than the pin.
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_down),
            contentDescription = stringResource(id = R.string.expand_location_selector_text),
            tint = AppColors.iconOnDark,
            modifier = Modifier
                .padding(top = AppSpacing.xxSmall)
                .size(AppSpacing.iconSize),
        )
    }
}
