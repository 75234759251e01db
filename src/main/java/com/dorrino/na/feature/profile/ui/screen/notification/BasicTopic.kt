package com.dorrino.na.feature.profile.ui.screen.notification

/**
 * A topic a user can get notifications for: its [id] (as kept in the selected topic ids) and the
 * [name] shown for it.
 */
data class BasicTopic(
    val id: String,
    val name: String,
)
