package com.dorrino.na.core.domain.repository

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.interaction.UserInteraction

/**
 * The current user's interactions with stories (suggest more or less).
 */
interface UserInteractionsRepository {
    /** The stored suggestion for [contentId]. */
    suspend fun getUserInteraction(contentId: String): Result<UserInteraction>

    /**
     * Stores an interaction of [type] for the comma-separated [contentIds]: type 4 sets the
     * suggestion ([isSuggestionSelected] true for more, false for less), type 2 clears it.
     * Returns how many stories changed.
     */
    suspend fun updateUserInteractions(
        type: Int,
        contentIds: String,
        isSuggestionSelected: Boolean,
    ): Result<Int>
}
