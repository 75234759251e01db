/*
 * Renders one tappable menu row: an optional leading icon, a single-line label that fills the
 * remaining width, and a trailing check mark shown only for the selected row. The selected flag
 * picks the icon tint, label color and label typography, and decides whether the check appears.
 * Sizes and spacing come from the shared AppSpacing tokens.
 */
package com.dorrino.na.core.designsystem.components.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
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
 * Both icon and text are resource IDs resolved during composition, so text must name a real string
 * resource; a null icon removes the leading slot entirely.
 */
@Composable
fun MenuListItem(
    @DrawableRes icon: Int?,
    @StringRes text: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Standard spacing serves both as the row's horizontal inset and as the gap between its
    // children.
    val horizontalPadding = AppSpacing.standardSpacing
    val verticalPadding = AppSpacing.menuItemVerticalPadding

    // Padding comes after clickable, so the tap area also covers the padded edges, and the fixed
    // height means the vertical padding shrinks the content area instead of growing the row.
    Row(
        modifier = Modifier
            .height(AppSpacing.menuItemHeight)
            .clickable { onClick.invoke() } // ← whole row tappable
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(
            space = horizontalPadding,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left icon area (symmetric with right)
        // Only reserve space if an icon is provided
        if (icon != null) {
            // The fixed-size box keeps labels lined up across rows whatever the drawable's own
            // size.
            Box(
                modifier = Modifier.size(AppSpacing.menuIconSize),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = if (selected) AppColors.menuIconSelected else AppColors.menuIcon
                )
            }
        }

        // Label
        Text(
            text = stringResource(text),
            modifier = Modifier.weight(1f),
            color = if (selected) AppColors.menuLabelSelected else AppColors.menuLabel,
            maxLines = 1,
            style = if (selected) AppTypography.menuLabelSelected else AppTypography.menuLabel
        )

        // Right check area (symmetric with left)
        if (selected) {
            // Unselected rows have no trailing box, so their weighted label takes that width
            // instead.
            Box(
                modifier = Modifier.size(AppSpacing.menuIconSize),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_radar_check),
                    contentDescription = null,
                    tint = AppColors.menuIconSelected
                )
            }
        }
    }
}
