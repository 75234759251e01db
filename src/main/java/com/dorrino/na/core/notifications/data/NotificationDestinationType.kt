package com.dorrino.na.core.notifications.data

/** Where a push leads, as its payload's destinationType names it. */
enum class NotificationDestinationType {
    CONTENT_LIST_BY_PAGE_ID,
    CONTENT_DETAIL_BY_URL,
    EXTERNAL_URL,
    INTERNAL_SCREEN,
    ;

    companion object {
        fun fromValue(value: String?): NotificationDestinationType? = entries.firstOrNull { it.name == value }
    }
}
