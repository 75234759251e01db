/*
 * Draws a full-width row of equally weighted tabs over a thin divider and reports taps through
 * onTabSelected. The bar keeps no state of its own: the caller owns the selected tab, so the
 * highlight moves only when the caller passes a new tab back in. Each cell centres its label
 * between two weighted spacers, switches text style and colour by selection, and adds a thick
 * indicator line at its bottom when selected.
 */
package com.dorrino.na.feature.home.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * Tab bar at the top of the home screen. The selected tab uses the selected text
 * style and gets an indicator line under its label.
 */
@Composable
fun HomeTabBar(
    tab: HomeTab,
    onTabSelected: (HomeTab) -> Unit,
    modifier: Modifier = Modifier,
    tabs: List<HomeTab> = HomeTab.entries
) {
    // The outer column stacks the tab row above a divider that spans the full width.
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().height(46.dp)
        ) {
            // Tabs are laid out in list order and each gets weight 1f, so three tabs would each
            // take a third of the width.
            for (t in tabs) {
                // Selection is plain equality, so if the current tab is not in tabs, no cell is
                // highlighted.
                val selected = t == tab
                // The whole cell is the tap target, and tapping an already selected tab still
                // calls onTabSelected.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable { onTabSelected(t) },
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // This spacer and the one below share the leftover height equally, which
                        // keeps the label vertically centred.
                        Spacer(modifier = Modifier.weight(1f))

                        // The Scout tab carries a smaller beta label after its title
                        if (t == HomeTab.SCOUT) {
                            Text(
                                text = buildAnnotatedString {
                                    // buildAnnotatedString is inline, so these stringResource
                                    // calls run in the composable scope.
                                    append(stringResource(t.labelRes))
                                    append(" ")
                                    // The span overrides only size and weight, so the beta label
                                    // keeps the tab colour but shows at 10sp normal weight next to
                                    // the 16sp title.
                                    withStyle(SpanStyle(
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Normal
                                    )) {
                                        append(stringResource(R.string.tab_beta))
                                    }
                                },
                                style = if (selected) AppTypography.tabSelected else AppTypography.tabUnselected,
                                color = if (selected) AppColors.primary else AppColors.textSecondary,
                                fontSize = 16.sp
                            )
                        } else {
                            // The explicit fontSize takes precedence over any size set in the
                            // typography style, so the label stays 16sp whichever style is chosen.
                            Text(
                                text = stringResource(t.labelRes),
                                style = if (selected) AppTypography.tabSelected else AppTypography.tabUnselected,
                                color = if (selected) AppColors.primary else AppColors.textSecondary,
                                fontSize = 16.sp
                            )
                        }

                        // When selected, the 4dp indicator takes height from both spacers, so each
                        // shrinks by 2dp and the label moves up 2dp.
                        Spacer(modifier = Modifier.weight(1f))

                        if (selected) {
                            HorizontalDivider(
                                thickness = 4.dp,
                                color = AppColors.primary
                            )
                        }
                    }
                }
            }
        }
        // This thin divider is drawn whatever the selection, and the selected tab's indicator sits
        // right on top of it.
        HorizontalDivider(color = AppColors.divider)
    }
}
