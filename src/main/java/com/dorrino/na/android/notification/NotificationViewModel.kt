/*
 * Turns the extras of an opened push into NotificationDestination events on a shared flow, which
 * observeNotificationNavigation collects.
 */
package com.dorrino.na.android.notification

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.dorrino.na.core.notifications.data.NotificationDestinationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A push the user opened: its destination type and its payload. */
data class NotificationDestination(
    val type: NotificationDestinationType,
    val payload: Map<String, String>,
)

/** Turns an opened push into a navigation event for observeNotificationNavigation. */
@HiltViewModel
class NotificationViewModel @Inject constructor() : ViewModel() {
    /**
     * With no replay, an event sent while nothing is collecting is lost. The one extra buffer slot
     * lets tryEmit succeed while the collector is one event behind.
     */
    private val destinations = MutableSharedFlow<NotificationDestination>(extraBufferCapacity = 1)
    val navigationEvents: SharedFlow<NotificationDestination> = destinations

    fun onNotificationOpened(extras: Bundle) {
        // When fromValue yields null, the call ends and no event is sent.
        val type = NotificationDestinationType.fromValue(extras.getString("destinationType")) ?: return
        // Only extras with string values go into the payload. For any other key getString returns
        // null, so that key is left out.
        val payload = extras.keySet().mapNotNull { key -> extras.getString(key)?.let { key to it } }.toMap()
        destinations.tryEmit(NotificationDestination(type, payload))
    }
}
