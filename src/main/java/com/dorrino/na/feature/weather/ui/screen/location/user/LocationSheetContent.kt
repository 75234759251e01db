/*
 * Two stateless pieces of the location sheet: a search field drawn as a lazy list item and a
 * permission prompt drawn in a flow row. Each forwards taps to the caller's lambda and holds no
 * state of its own. Their receiver scopes mean they can only be called inside a lazy list item or
 * a flow row.
 */
package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/** Clickable search field shown as a lazy list item; opens the location search. */
@Composable
fun LazyItemScope.SearchLocationField(onClick: () -> Unit) {
    // Modifiers apply outer to inner, so clickable covers the border and background too, and
    // padding comes last to inset only the content. The vertical padding reuses the corner radius
    // token. heightIn keeps the row at least the field's minimum height even when the text is
    // short.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = AppSpacing.searchFieldMinHeight)
            .clickable { onClick() }
            .border(AppSpacing.borderWidth, AppColors.border, RoundedCornerShape(AppSpacing.cornerRadius))
            .background(AppColors.surface, RoundedCornerShape(AppSpacing.cornerRadius))
            .padding(horizontal = AppSpacing.itemSpacing, vertical = AppSpacing.cornerRadius),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description gives the icon a label for accessibility services.
        Icon(
            painter = painterResource(R.drawable.ic_location_search),
            contentDescription = stringResource(R.string.search_icon_description),
            modifier = Modifier.size(AppSpacing.iconSize),
            tint = AppColors.iconTint
        )
        // maxLines = 1 with ellipsis keeps the placeholder on one line, so the row never grows
        // taller for long translations.
        Text(
            text = stringResource(R.string.search_placeholder),
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.searchPlaceholder
        )
    }
    // Emitted in the same lazy item after the row, so the gap scrolls with the field and separates
    // it from the next item.
    Spacer(Modifier.height(AppSpacing.sectionSpacing))
}

/** Clickable permission prompt followed by its explanation, laid out in a flow row. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.AllowLocationPermissionText(onClick: () -> Unit) {
    // Only this prompt is clickable, and the explanation after it is not. The style copies
    // linkText, overriding colour and weight.
    Text(
        text = stringResource(R.string.allow_location_permissions),
        modifier = Modifier.clickable { onClick() },
        style = AppTypography.linkText.copy(color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
    )
    // As a separate child of the flow row, this text moves to the next line when both texts do not
    // fit on one.
    Text(
        text = stringResource(R.string.to_get_current_location),
        style = AppTypography.bodyText.copy(color = AppColors.textPrimary)
    )
}
