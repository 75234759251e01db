package com.dorrino.na.core.designsystem.components.nav.navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A chip naming a location, with a location pin; tapping it calls [onClick].
 */
@Composable
fun LocationChip(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(AppSpacing.contentPadding)
            .background(AppColors.cardBackground, RoundedCornerShape(AppSpacing.cardCornerRadius))
            .clickable(onClick = onClick)
            .padding(horizontal = AppSpacing.itemSpacing, vertical = AppSpacing.textSpacing),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.textSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_location_search),
            contentDescription = null,
            modifier = Modifier.size(AppSpacing.iconSize),
            tint = AppColors.iconTint,
        )
        Text(text = text, color = AppColors.textPrimary, style = AppTypography.alertTitle)
    }
}
