package com.dorrino.na.android.nav

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.dorrino.na.android.articleRoute
import com.dorrino.na.android.notification.NotificationViewModel
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.notifications.data.NotificationDestinationType

/**
 * Follows each opened push to its screen: a story's URL to its article (the URL's last segment is
 * the story's id), an outside address to the browser, a named tab (`screen`) to that tab, and a
 * content list to the home feed.
 */
@Composable
fun observeNotificationNavigation(
    navState: NavState,
    notificationViewModel: NotificationViewModel,
) {
    val context = LocalContext.current
    LaunchedEffect(navState, notificationViewModel) {
        notificationViewModel.navigationEvents.collect { (type, payload) ->
            val url = Uri.parse(payload["url"].orEmpty())
            when (type) {
                NotificationDestinationType.CONTENT_DETAIL_BY_URL ->
                    url.lastPathSegment?.let { navState.navigate(articleRoute(it, null, null)) }
                NotificationDestinationType.EXTERNAL_URL -> context.startActivity(Intent(Intent.ACTION_VIEW, url))
                NotificationDestinationType.INTERNAL_SCREEN -> navState.navigateToTab(payload["screen"] ?: "home")
                NotificationDestinationType.CONTENT_LIST_BY_PAGE_ID -> navState.navigateToTab("home")
            }
        }
    }
}
