package com.dorrino.na.core.domain.service

/**
 * Shows a push message to the user as a system notification.
 */
interface NotificationService {
    /** Posts [title] and [text], with [imageUrl] when there is one; a tap opens the app with [extras]. */
    suspend fun sendNotification(
        title: String,
        text: String,
        imageUrl: String?,
        extras: LinkedHashMap<String, String>,
    )
}
