/*
 * Shows the Explore top bar, with the app logo and a "Live" chip, around placeholder shimmer
 * content.
 */
package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.runtime.Composable
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.topbar.DorrinoTopBar

@Composable
fun ShimmerExploreScreen() {
    // Six card entries and three section entries go to ShimmerExploreContent along with the bar's
    // inner padding.
    val shimmerCards = listOf(1, 2, 3, 4, 5, 6)
    val shimmerSections = listOf(1, 2, 3)
    DorrinoTopBar(
        title = "Explore",
        logoResId = R.drawable.ic_app_logo,
        chipText = "Live",
        actions = {},
        content = { innerPadding ->
            ShimmerExploreContent(innerPadding, shimmerCards, shimmerSections)
        },
    )
}
