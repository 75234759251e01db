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
}
