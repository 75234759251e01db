/*
 * Draws a 24dp back-arrow icon that invokes onClick when tapped, using appIndication as the press
 * feedback instead of the default ripple.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.newalert

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.appIndication

@Composable
fun NewWeatherAlertsHeader(
    onClick: () -> Unit
) {

    // clickable follows padding and size, so the touch area is just the 24dp icon. The top offset
    // reuses the iconSize token as spacing. remember keeps a single interaction source across
    // recompositions.
    Icon(
        painter = painterResource(id = R.drawable.ic_back_onb2),
        contentDescription = null,
        modifier = Modifier
            .padding(start = AppSpacing.contentPadding, top = AppSpacing.iconSize)
            .size(24.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = appIndication,
                onClick = onClick
            ),
        tint = AppColors.backIcon
    )
}
