package com.dorrino.na.core.domain.entity.topics

/**
 * A topic a user can follow: [id], shown as [name], followed when [isSelected]. A locked topic
 * cannot be changed; [isWeatherAlert] marks the weather alerts topic.
 */
data class Topic(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val isLocked: Boolean,
    val isWeatherAlert: Boolean,
)
