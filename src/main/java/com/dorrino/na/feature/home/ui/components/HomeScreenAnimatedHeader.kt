/*
 * Wraps screen content in a column that has a header on top, and the header's size follows a
 * 0-to-1 Animatable driven by scrolling. A nested-scroll connection reads the vertical distance
 * the child list actually scrolled and animates the value toward 0.01 or 1. A separate effect
 * animates it back to 1 whenever the list reaches its top. When the tab bar is shown, the header
 * box's height and alpha track the value directly. Otherwise the value becomes a collapsed flag
 * that drives AnimatedHeaderSwitch. The animation, tracker and connection are all rebuilt when the
 * selected tab changes.
 */
package com.dorrino.na.feature.home.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.ui.model.StationIcon
import kotlinx.coroutines.launch

/**
 * Collapsible animated header for the Home feed.
 */
@Composable
internal fun HomeScreenAnimatedHeader(
    onLiveClick: (String, String, String) -> Unit,
    parentEntry: NavBackStackEntry,
    listState: LazyListState,
    onWeatherClick: () -> Unit,
    selectedTab: HomeTab,
    onTabSelected: (HomeTab) -> Unit,
    showTabBar: Boolean,
    content: @Composable () -> Unit,
) {
    // Falls back to the bundled rounded logo when StationIcon returns null for the id.
    val ownStationIcon = StationIcon.iconResIdFor("287")?.let { painterResource(id = it) }
        ?: painterResource(id = R.drawable.img_logo_rounded)

    // Animation state
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Pixel form of the dead zone; at a density of 2.5 it is 25 px.
    val scrollThreshold = with(androidx.compose.ui.platform.LocalDensity.current) { 10.dp.toPx() }
    // Keyed on selectedTab, so each tab switch starts a new Animatable at 1, fully expanded.
    val sizeAnim = remember(selectedTab) { Animatable(1f) }
    // Derived so readers recompose only when the collapsed flag flips at the halfway point, not on
    // every frame; keyed on the tab's animation, so it follows the new one after a tab change.
    val isCollapsed = remember(sizeAnim) { derivedStateOf { sizeAnim.value < 0.5f } }
    // Receives every consumed vertical delta from onPostScroll.
    val scrollDirectionTracker = remember(selectedTab) { ScrollDirectionTracker() }

    // Restarts on a tab or list change so it watches the current list and animates the current
    // Animatable. At the top of the list the header expands whatever the last scroll direction
    // was.
    LaunchedEffect(selectedTab, listState) {
        snapshotFlow { listState.canScrollBackward }
            .collect { canScrollBack ->
                if (!canScrollBack) {
                    sizeAnim.animateTo(1f, spring())
                }
            }
    }

    // Keyed on the tab so the connection captures the current sizeAnim and tracker rather than the
    // ones from the previous tab.
    val nestedScrollConnection = remember(selectedTab) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Consumes nothing before the child, so the list always scrolls first.
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Uses what the list consumed, not what was offered, so at a list end where
                // nothing scrolls the header stays put. With a 25 px threshold, a frame consuming
                // -40 collapses the header and one consuming -10 does nothing.
                val offsetY = consumed.y
                scrollDirectionTracker.addOffset(offsetY)

                when {
                    // Deltas between -scrollThreshold and scrollThreshold leave the header where it is.
                    // Scrolling on (a negative delta) collapses it, back (positive) expands it. The
                    // collapsed target is 0.01, not 0.
                    offsetY < -scrollThreshold -> scope.launch { sizeAnim.animateTo(0.01f, spring()) }
                    offsetY > scrollThreshold -> scope.launch { sizeAnim.animateTo(1f, spring()) }
                }

                // Passes all remaining scroll on to ancestors.
                return Offset.Zero
            }
        }
    }

    // 56 dp scaled by the animation value; 0.5 gives 28 dp, and the 0.01 floor leaves 0.56 dp.
    val tabBarHeight = (sizeAnim.value * 56).dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .nestedScroll(nestedScrollConnection)
    ) {
        if (showTabBar) {
            // Height and alpha follow the value every frame; clipping keeps the header content
            // from drawing past the shrinking height. The tab bar below keeps its full size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(tabBarHeight)
                    .alpha(sizeAnim.value)
                    .clipToBounds()
            ) {
                AnimatedHeaderContent(ownStationIcon, onLiveClick, onWeatherClick, parentEntry)
            }
            HomeTabBar(
                tab = selectedTab,
                onTabSelected = onTabSelected
            )
        } else {
            // Reading isCollapsed.value here recomposes only when the flag flips, not on each
            // animation frame.
            AnimatedHeaderSwitch(
                ownStationIcon = ownStationIcon,
                onLiveClick = onLiveClick,
                onWeatherClick = onWeatherClick,
                parentEntry = parentEntry,
                animatedListHeader = isCollapsed.value,
            )
        }

        // Weight gives the content all height left after the header, so it grows as the header
        // shrinks.
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}

/**
 * Header whose content animates when [animatedListHeader] changes, followed by a divider.
 */
@Composable
private fun AnimatedHeaderSwitch(
    ownStationIcon: Painter,
    onLiveClick: (String, String, String) -> Unit,
    onWeatherClick: () -> Unit,
    parentEntry: NavBackStackEntry,
    animatedListHeader: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Incoming content slides down from above by its own height. Outgoing content slides up
        // and fades, and only the fade uses a low-bouncy spring.
        AnimatedContent(
            targetState = animatedListHeader,
            label = "header_layout_transition",
            transitionSpec = {
                androidx.compose.animation.slideIn(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessLow
                    )
                ) { IntOffset(0, -it.height) } togetherWith androidx.compose.animation
                    .slideOut(
                        animationSpec = spring(
                            dampingRatio = Spring.DampingRatioNoBouncy,
                            stiffness = Spring.StiffnessLow
                        )
                    ) { IntOffset(0, -it.height) } + androidx.compose.animation.fadeOut(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessLow
                    )
                )
            },
        ) { collapsed ->
            if (collapsed) {
                // Header content renders only when the flag is true, so a flip to false slides and
                // fades it out and leaves the area empty.
                HomeTabHeaderContent(
                    ownStationIcon = ownStationIcon,
                    onLiveClick = onLiveClick,
                    parentEntry = parentEntry,
                    onWeatherClick = onWeatherClick,
                )
            }
        }

        // The divider sits outside AnimatedContent, so it stays visible in both states.
        Divider(color = AppColors.divider)
    }
}
