/*
 * Wraps a screen in a Material scaffold whose top app bar is built from optional parts: a logo,
 * the title, a small tag pill and a navigation button, with the caller's actions on the right.
 * Absent parts emit nothing, so the title row closes up around them. The scaffold works out the
 * bar's height and passes it as the padding given to content, which must apply it or draw beneath
 * the bar.
 */
package com.dorrino.na.core.designsystem.components.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * A screen under the app's top bar: the logo [logoResId], the [title] and a [chipText] pill on the
 * left (each only when given), after the [navigationIcon] that calls [onNavigationClick] (none
 * when null), the [actions] on the right. [content] is given the padding that keeps it below the
 * bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DorrinoTopBar(
    title: String,
    logoResId: Int? = null,
    chipText: String? = null,
    navigationIcon: ImageVector? = null,
    onNavigationClick: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // spacedBy puts gaps only between children that are placed, so with no
                        // logo the title starts at the edge with no leading gap.
                        if (logoResId != null) {
                            // Only the height is fixed, and the width follows the drawable's
                            // proportions. It has no description because the title next to it is
                            // read instead.
                            Image(
                                painter = painterResource(id = logoResId),
                                contentDescription = null,
                                modifier = Modifier.height(AppSpacing.large),
                            )
                        }
                        // The title is always placed, even when it is blank.
                        Text(text = title, style = AppTypography.screenTitle, color = AppColors.headingText)
                        if (chipText != null) {
                            // The pill's background is applied before its padding, so the coloured
                            // shape includes the space around the text.
                            Text(
                                text = chipText,
                                modifier = Modifier
                                    .background(AppColors.tagBackground, RoundedCornerShape(AppSpacing.tagCornerRadius))
                                    .padding(horizontal = AppSpacing.small, vertical = AppSpacing.xxSmall),
                                style = AppTypography.labelCaps,
                                color = AppColors.tagText,
                            )
                        }
                    }
                },
                navigationIcon = {
                    if (navigationIcon != null) {
                        // The button is announced as back whatever icon is passed. With no icon
                        // the slot stays empty and onNavigationClick cannot be reached.
                        IconButton(onClick = onNavigationClick) {
                            Icon(imageVector = navigationIcon, contentDescription = stringResource(R.string.cd_back))
                        }
                    }
                },
                actions = actions,
            )
        },
        content = content,
    )
}
