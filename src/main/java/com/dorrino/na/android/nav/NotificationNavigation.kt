package com.dorrino.na.android.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dorrino.na.android.notification.NotificationViewModel
import com.dorrino.na.core.navigation.NavState

/** Follows each opened push to its screen. Every destination opens the home feed for now. */
@Composable
fun observeNotificationNavigation(
    navState: NavState,
    notificationViewModel: NotificationViewModel,
) {
    LaunchedEffect(navState, notificationViewModel) {
        notificationViewModel.navigationEvents.collect {
            navState.navigateToTab("home")
        }
    }
}
