package com.dorrino.na.core.domain.repository

import com.dorrino.na.core.domain.entity.Result

/**
 * The current user's preferences: the topics they follow, chosen from the site's topics.
 */
interface PreferencesRepository {
    /** The topics a user can choose to follow. */
    suspend fun getTopics(): Result<List<String>>

    /** The topics the user follows. */
    suspend fun getFollowedTopics(): Result<List<String>>

    /** Stores [topics] as the topics the user follows. */
    suspend fun saveFollowedTopics(topics: List<String>): Result<List<String>>
}
