package com.dorrino.na.core.navigation.casting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dorrino.na.core.navigation.NavState
import kotlinx.coroutines.flow.Flow

/** Navigates to each route that a cast session asks for. */
@Composable
fun observeVizbeeNavigation(
    navState: NavState,
    navigationEvents: Flow<String>,
) {
    LaunchedEffect(navState, navigationEvents) {
        navigationEvents.collect { route -> navState.navigate(route) }
    }
}
