package com.dorrino.na.feature.profile.ui.screen.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A single rule row with a colored icon and label.
 *
 * - Pending (null): bullet dot
 * - Pass (true): checkmark icon
 * - Fail (false):
 *   - Sub-items: bullet dot
 *   - Main rules: X icon
 *
 * When indented=true, adds a start spacer to align sub-items under the group header.
 */
@Composable
fun RuleRow(
    text: String,
    state: Boolean?,
    modifier: Modifier = Modifier,
    indented: Boolean = false
) {
    // Order matters here. True is checked first, and false gets the fail color only on main rules,
    // so a failed sub-item shares the neutral color with a pending one. The icon choice below uses
    // the same conditions, so the icon and label colors stay in step.
    val color =
        when {
            state == true -> AppColors.success
            state == false && !indented -> AppColors.errorText
            else -> AppColors.textSecondary
        }
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(AppSpacing.smallIconSize),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.small, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (indented) {
            // The Row's spacedBy gap also falls after this spacer, so the indent is AppSpacing.tightGap
            // plus AppSpacing.small.
            Spacer(modifier = Modifier.width(AppSpacing.tightGap).height(AppSpacing.smallIconSize))
        }
        when {
            state == true -> {
                Icon(
                    painter = painterResource(R.drawable.ic_profile_check),
                    contentDescription = null,
                    modifier = Modifier.size(AppSpacing.smallIconSize).align(Alignment.CenterVertically),
                    tint = color
                )
            }
            // An indented false skips this branch and gets the bullet, matching its neutral color.
            state == false && !indented -> {
                // Main rules: X icon
                Icon(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = null,
                    modifier = Modifier.size(AppSpacing.smallIconSize).align(Alignment.CenterVertically),
                    tint = color
                )
            }
            else -> {
                // Pending, or sub-item fails: small bullet dot
                Text(
                    text = "\u2022",
                    modifier = Modifier.size(AppSpacing.smallIconSize, AppSpacing.ruleBulletHeight).align(Alignment.CenterVertically),
                    style = AppTypography.supportingTextMedium,
                    color = color,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The label reuses the icon color, so the whole row changes color with its state.
        Text(
            text = text,
            style = AppTypography.supportingTextSmall,
            color = color,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}
