package com.dorrino.na.core.domain.entity.content.interaction

/**
 * The user's stored suggestion for one story: true for "suggest more", false for "suggest less",
 * null for none.
 */
data class UserInteraction(
    val contentId: String,
    val suggested: Boolean?,
)
