/*
 * Returns a lambda for AnimatedContent that switches the home header between two layouts based on
 * a Boolean target state. The function is not composable itself; it captures the painter, content,
 * back stack entry and click handler, and both branches pass them unchanged to
 * HomeScreenHeaderIcons. Both states show the same title and the same icons, so a transition only
 * rearranges them: stacked when the state is true, side by side otherwise.
 */
package com.dorrino.na.feature.home.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * AnimatedContent content for the home header.
 * When the state is true the header icons are shown in a row above the "Top Stories" title;
 * otherwise the title and the icons share a single row.
 */
fun homeTabHeaderContent(
    painter: Painter,
    content: @Composable (Modifier) -> Unit,
    backStackEntry: NavBackStackEntry?,
    onClick: () -> Unit,
): @Composable AnimatedContentScope.(Boolean) -> Unit = { isSticky ->
    if (isSticky) {
        // Sticky layout: one column holding a right-aligned icon row and, below it, the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.contentPadding)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppSpacing.rowVerticalPadding),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The arguments match the other branch exactly, so switching states changes only
                // where the icons appear, not what they receive.
                HomeScreenHeaderIcons(
                    painter,
                    null,
                    content,
                    backStackEntry,
                    onClick
                )
            }

            // Vertical contentPadding separates the title from the icon row above it and from
            // whatever follows below.
            Text(
                text = stringResource(R.string.tab_top_stories),
                style = AppTypography.headerTitle,
                color = AppColors.primary,
                modifier = Modifier.padding(vertical = AppSpacing.contentPadding)
            )
        }
    } else {
        // Non-sticky layout: SpaceEvenly splits the free width equally before, between and after
        // the title and the icons, so neither sits against an edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.contentPadding, vertical = AppSpacing.rowVerticalPadding),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This title has no padding of its own and relies on the row's vertical padding.
            Text(
                text = stringResource(R.string.tab_top_stories),
                style = AppTypography.headerTitle,
                color = AppColors.primary
            )

            HomeScreenHeaderIcons(
                painter,
                null,
                content,
                backStackEntry,
                onClick
            )
        }
    }
}
