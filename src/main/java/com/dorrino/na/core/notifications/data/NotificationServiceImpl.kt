/*
 * Posts local alerts on one high-importance channel, as either a plain notification or one with a
 * downloaded large icon. sendNotification makes sure the channel exists and reads destinationType
 * from the extras. It sends content destinations with a non-empty image URL to
 * showRichNotification and every other case to showSimpleNotification. Both builders copy the
 * extras into an intent for MainActivity, wrap it in a PendingIntent keyed by the extras' hash,
 * and hand the builder to postNotification, which checks the notification permission before
 * posting. A failed image download falls back to the simple path, so a notification is still
 * shown.
 */
package com.dorrino.na.core.notifications.data

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.android.MainActivity
import com.dorrino.na.android.notification.NotificationNavigationHandler
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.service.NotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds the Context used for the channel, intents, permission check and posting, and the Logger,
 * which is used only for the missing-destination warning.
 */
class NotificationServiceImpl(
    private val context: Context,
    notificationNavigationHandler: NotificationNavigationHandler,
    private val logger: Logger
) : NotificationService {

    override suspend fun sendNotification(
        title: String,
        text: String,
        imageUrl: String?,
        extras: LinkedHashMap<String, String>
    ) {
        // Channels exist only from API 26, and creating one whose id already exists is allowed, so
        // doing it on every call keeps the channel present before any post. The id must match the
        // one passed to both builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "alerts_channel",
                    "Alerts",
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.description = "Channel for app alerts and notifications"
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        // The raw extras value is also what the warning prints, so a missing key shows up as null
        // in the log.
        val destinationType = NotificationDestinationType.fromValue(extras["destinationType"])

        if (destinationType == null) {
            val msg = "Unhandled or missing destinationType=${extras["destinationType"]}, falling back to simple."
            logger.warn(msg)
            showSimpleNotification(title, text, extras)
            return
        }

        // Example: CONTENT_DETAIL_BY_URL with imageUrl "" takes the simple path, because
        // isNullOrEmpty treats empty like null. EXTERNAL_URL always takes the simple path, even
        // when an image URL is given.
        when (destinationType) {
            NotificationDestinationType.CONTENT_LIST_BY_PAGE_ID,
            NotificationDestinationType.CONTENT_DETAIL_BY_URL -> {
                if (!imageUrl.isNullOrEmpty()) {
                    showRichNotification(title, text, imageUrl, extras)
                } else {
                    showSimpleNotification(title, text, extras)
                }
            }

            NotificationDestinationType.EXTERNAL_URL,
            NotificationDestinationType.INTERNAL_SCREEN -> {
                showSimpleNotification(title, text, extras)
            }
        }
    }

    private fun showSimpleNotification(
        title: String,
        text: String,
        extras: Map<String, String>
    ) {
        val builder =
            NotificationCompat
                .Builder(
                    context,
                    "alerts_channel"
                ).setSmallIcon(
                    R.drawable.ic_notifications
                ).setContentTitle(
                    title
                ).setContentText(
                    text
                )

        val intent =
            Intent(
                context,
                MainActivity::class.java
            ).apply {
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
                // delivers the intent to it instead of stacking a new instance.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(
                    "from_notification",
                    true
                )
                // Every payload entry is copied as a string extra, alongside the boolean
                // from_notification flag.
                extras.forEach { (key, value) -> putExtra(key, value) }
            }

        // Intent extras are not part of PendingIntent identity, so the request code comes from the
        // payload: each destination gets its own PendingIntent, and FLAG_UPDATE_CURRENT overwrites
        // only the extras of the same payload. FLAG_IMMUTABLE is required when targeting API 31
        // and above.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                extras.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        builder.setContentIntent(
            pendingIntent
        )
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(
            true
        )
        builder.setCategory(
            NotificationCompat.CATEGORY_MESSAGE
        )
        builder.setPriority(
            NotificationCompat.PRIORITY_HIGH
        )

        postNotification(
            builder
        )
    }

    private fun postNotification(
        builder: NotificationCompat.Builder
    ) {
        // Without the POST_NOTIFICATIONS grant the builder is dropped with only an info log, and
        // nothing is retried or queued.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Timber.i(
                "Notification permission not granted."
            )
            return
        }
        try {
            with(
                NotificationManagerCompat.from(
                    context
                )
            ) {
                // The id is the current time truncated to Int, so successive posts normally get
                // distinct ids and stack instead of replacing one another.
                notify(System.currentTimeMillis().toInt(), builder.build())
            }
        } catch (e: Exception) {
            Timber.e(
                e,
                "Failed to post notification"
            )
        }
    }

    private suspend fun showRichNotification(
        title: String,
        text: String,
        imageUrl: String,
        extras: MutableMap<String, String>
    ) {
        // A null bitmap, from a failed download or from data that cannot be decoded, reroutes to
        // the simple path and returns before the rich builder is made.
        val bitmap =
            getBitmapFromURL(imageUrl) ?: run {
                Timber.i(
                    "Image failed to load, falling back to simple notification."
                )
                showSimpleNotification(
                    title,
                    text,
                    extras
                )
                return
            }

        // Uses ic_stat_logo instead of the simple path's icon and shows the bitmap as the large
        // icon. BigTextStyle lets long text expand.
        val builder =
            NotificationCompat
                .Builder(
                    context,
                    "alerts_channel"
                ).setSmallIcon(
                    R.drawable.ic_stat_logo
                ).setContentTitle(
                    title
                ).setContentText(
                    text
                ).setLargeIcon(
                    bitmap
                ).setStyle(
                    NotificationCompat
                        .BigTextStyle()
                        .bigText(text)
                )

        val intent =
            Intent(
                context,
                MainActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(
                    "from_notification",
                    true
                )
                extras.forEach { (key, value) -> putExtra(key, value) }
            }

        // Uses the same payload-keyed request code as the simple path, so a rich and a simple
        // notification with equal extras share one PendingIntent.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                extras.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        builder.setContentIntent(
            pendingIntent
        )
        builder.setAutoCancel(
            true
        )
        builder.setCategory(
            NotificationCompat.CATEGORY_MESSAGE
        )
        builder.setPriority(
            NotificationCompat.PRIORITY_HIGH
        )

        postNotification(
            builder
        )
    }

    // Loads the notification image on the IO dispatcher; null when it can't be loaded.
    private suspend fun getBitmapFromURL(src: String): Bitmap? =
        withContext(
            Dispatchers.IO
        ) {
            try {
                // The cast expects an http or https URL. Another scheme throws ClassCastException,
                // and a malformed URL throws MalformedURLException; the outer catch turns both
                // into null.
                val connection = URL(src).openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    // use closes the stream, and finally disconnects even when decoding throws.
                    // decodeStream returns null for data it cannot decode, which the caller also
                    // treats as a failed load.
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Failed to load notification image"
                )
                null
            }
        }
}
