/*
 * Draws one bottom-navigation tab and decides whether it is selected by matching its route against
 * the current back-stack destination and that destination's parents. The selection drives the
 * tint, the icon variant and the label weight, and the `inverted` flag picks between two colour
 * sets. `currentBackStackEntryFlow` is collected as state, so the tab recomposes each time
 * navigation changes. Clicks go to a `NavItemClickAction` that is rebuilt whenever the route,
 * destination, selection or callbacks change.
 */
package com.dorrino.na.core.ui.nav

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.nav.navbar.BottomNavLabel
import com.dorrino.na.core.designsystem.theme.AppFontFamily
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.navigation.NavState

@SuppressLint("LogNotTimber")
@Composable
fun BottomNavBarItem(
    label: BottomNavLabel,
    route: String,
    state: NavState,
    extra: String,
    onNavigationMenuClicked: (String) -> Unit,
    onRefresh: (String) -> Unit,
    inverted: Boolean,
) {
    val scope = rememberCoroutineScope()
    // Starts as null, so on the first frame `currentDestination` is null and `selected` is false
    // until the flow emits an entry.
    val currentEntry by state.navController.currentBackStackEntryFlow
        .collectAsState(initial = null)
    val currentDestination = currentEntry?.destination
    // For example, route "home?x=1" against a current destination "home" gives true.
    val selected = isRouteSelected(currentDestination, route)

    val tint =
        if (inverted) {
            if (selected) AppColors.navSelectedInverted else AppColors.navUnselectedInverted
        } else {
            if (selected) AppColors.navSelected else AppColors.navUnselected
        }

    // The query part after "?" is dropped, as in isRouteSelected; unknown routes are logged and get
    // the home icon.
    val drawableId =
        when (route.substringBefore("?")) {
            "home" -> if (selected) R.drawable.ic_home_selected else R.drawable.ic_home
            "video" -> if (selected) R.drawable.ic_play_selected else R.drawable.ic_video
            "weather" -> if (selected) R.drawable.ic_weather_selected else R.drawable.ic_weather
            "explore" -> if (selected) R.drawable.ic_explore_selected else R.drawable.ic_explore
            "profile" -> if (selected) R.drawable.ic_profile_selected else R.drawable.ic_profile
            else -> {
                Log.w("BottomBarTab", "Unexpected route: $route")
                R.drawable.ic_home
            }
        }

    // `currentDestination` and `selected` are remember keys so the action is rebuilt after each
    // navigation; without them the click handler would keep the values from when it was first
    // created.
    val handleClick =
        remember(
            route,
            currentDestination,
            selected,
            state,
            scope,
            onNavigationMenuClicked,
            onRefresh,
        ) {
            NavItemClickAction(
                onNavigationMenuClicked = onNavigationMenuClicked,
                route = route,
                currentDestination = currentDestination,
                selected = selected,
                navState = state,
                scope = scope,
                onRefresh = onRefresh,
            )
        }

    Column(
        modifier =
            Modifier
                .width(AppSpacing.navItemWidth)
                .clickable(onClick = handleClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Icon(
            painter = painterResource(drawableId),
            contentDescription = label.title,
            modifier =
                Modifier
                    .size(AppSpacing.navIconSize)
                    .align(Alignment.CenterHorizontally),
            tint = tint,
        )

        Text(
            text = label.title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = tint,
            fontSize = (AppFontSize.navLabel.value / LocalDensity.current.fontScale).sp,
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            fontFamily = AppFontFamily,
            maxLines = 1,
        )
    }
}

/**
 * Returns true when the route, ignoring any query part, equals the route of the current
 * destination or of any parent graph. This lets a tab stay selected while a nested screen inside
 * its graph is shown.
 */
fun isRouteSelected(
    currentDestination: NavDestination?,
    route: String,
): Boolean {
    val cleanRoute = route.substringBefore("?")

    // Walk up the destination hierarchy, ignoring query arguments
    var dest = currentDestination
    // A null destination, such as before the first back-stack emission, skips the loop and gives
    // false.
    while (dest != null) {
        // A destination whose route is null never matches, and the walk moves on to its parent.
        if (dest.route?.substringBefore("?") == cleanRoute) return true
        dest = dest.parent
    }

    return false
}
