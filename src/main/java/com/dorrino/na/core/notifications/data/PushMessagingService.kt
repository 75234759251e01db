package com.dorrino.na.core.notifications.data

import com.dorrino.na.core.domain.service.NotificationService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Receives Firebase Cloud Messaging pushes and posts each one through [NotificationService].
 * The data payload (destinationType and its keys) becomes the tap intent's extras.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class PushMessagingService : Hilt_PushMessagingService() {
    @Inject
    lateinit var notificationService: NotificationService

    // FCM calls this on a background thread and waits for it, so the post may block here.
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        runBlocking {
            notificationService.sendNotification(
                title = message.notification?.title ?: data["title"].orEmpty(),
                text = message.notification?.body ?: data["body"].orEmpty(),
                imageUrl = message.notification?.imageUrl?.toString() ?: data["imageUrl"],
                extras = LinkedHashMap(data),
            )
        }
    }
}
