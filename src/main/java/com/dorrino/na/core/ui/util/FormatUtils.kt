package com.dorrino.na.core.ui.util

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Text forms of the content API's values.
 */
object FormatUtils {
    /**
     * An ISO-8601 instant as a local date ("March 14, 2026"), or with [dateOnly] false as date and
     * time ("March 14, 2026 6:30 PM"). Text that is no instant comes back as it is.
     */
    fun formatDate(isoDate: String, dateOnly: Boolean): String {
        val pattern = if (dateOnly) "MMMM d, yyyy" else "MMMM d, yyyy h:mm a"
        return runCatching {
            DateTimeFormatter.ofPattern(pattern, Locale.US)
                .withZone(ZoneId.systemDefault())
                .format(Instant.parse(isoDate))
        }.getOrDefault(isoDate)
    }

    /**
     * A play position or length in milliseconds as "mm:ss", or "h:mm:ss" from an hour on; unknown
     * (negative) values read as 0.
     */
    fun formatTime(millis: Long): String {
        val totalSeconds = millis.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /** A cast video's position or length in milliseconds, in the same form as [formatTime]. */
    fun formatDuration(millis: Long): String = formatTime(millis)
}
