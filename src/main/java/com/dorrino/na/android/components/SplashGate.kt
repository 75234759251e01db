package com.dorrino.na.android.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.dorrino.na.core.ui.util.LoadingTracker
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns true while the splash should stay up: until the app has been entered and while the
 * first load is still running.
 */
@Composable
fun splashGate(
    appEntryTracker: StateFlow<Boolean>,
    loading: LoadingTracker,
): State<Boolean> {
    val entered = appEntryTracker.collectAsState()
    val isLoading = loading.isLoading.collectAsState()
    return remember { derivedStateOf { !entered.value || isLoading.value } }
}
