/*
 * Draws one share icon at the end of a row and calls the given callback when it is tapped,
 * dropping taps that come too soon after the last accepted one. The time of the last accepted tap
 * is kept in remembered state, so it survives recomposition. The click handler reads that time,
 * compares it with the current clock and updates it before calling the callback.
 */
package com.dorrino.na.feature.weather.ui.screen.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.clickIndication

@Composable
fun ShareIcon(
    modifier: Modifier,
    onShareClick: () -> Unit
) {
    // This starts at zero, so the first tap always passes the check. It goes back to zero if this
    // composable leaves the composition and is added again.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.iconRowGap, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The inner box is one icon wide and one icon row high, and its vertical padding insets
        // the icon from the top and bottom of that row.
        Row(
            modifier = Modifier
                .width(AppSpacing.iconSize)
                .height(AppSpacing.iconRowHeight)
                .padding(vertical = AppSpacing.itemGap),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = stringResource(R.string.share_text),
                modifier = Modifier
                    .size(AppSpacing.iconSize)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = clickIndication,
                        onClick = {
                            // Ignores repeated taps within a second
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 1000) {
                                // Only accepted taps move the window, so steady tapping still
                                // fires about once a second. For example, taps at 5000, 5600 and
                                // 6000 ms fire at 5000 and 6000 only: 5600 is 600 ms after 5000,
                                // and 6000 is exactly 1000 ms after it.
                                lastClickTime = now
                                onShareClick()
                            }
                        }
                    ),
                tint = AppColors.iconTint
            )
        }
    }
}
