/*
 * Reads and stores a user's interactions with stories through ContentService, each inside
 * resultOf. The user is the current session, or the device id when nobody is signed in. Reads are
 * mapped by toUserInteraction, and a store answers a count.
 */
package com.dorrino.na.core.data.repository

import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.service.DeviceIdProvider
import com.dorrino.na.core.data.mapper.content.toUserInteraction
import com.dorrino.na.core.data.service.ContentService
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.interaction.UserInteraction
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.repository.UserInteractionsRepository
import com.dorrino.na.core.networking.json.int
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * [UserInteractionsRepository] on the content API. The user is the session, or this device when
 * nobody is signed in, as for content requests.
 */
@Singleton
class UserInteractionsRepositoryImpl @Inject constructor(
    private val contentService: ContentService,
    private val sessionManager: SessionManager,
    private val deviceIdProvider: DeviceIdProvider,
    private val logger: Logger,
) : UserInteractionsRepository {

    override suspend fun getUserInteraction(contentId: String): Result<UserInteraction> =
        call("read interaction of $contentId") {
            contentService.getUserInteraction(userId(), contentId).toUserInteraction()
        }

    /**
     * contentIds is a single string, passed to the service unchanged.
     */
    override suspend fun updateUserInteractions(
        type: Int,
        contentIds: String,
        isSuggestionSelected: Boolean,
    ): Result<Int> =
        call("store interaction $type of $contentIds") {
            // The result is the answer's "updated" count, which is 0 when the answer lacks it.
            contentService.updateUserInteractions(userId(), type, contentIds, isSuggestionSelected)
                .int("updated", 0)
        }

    /**
     * Reads the current session once. With no session the device id stands in, as in the
     * preferences repository.
     */
    private suspend fun userId(): String = sessionManager.sessionFlow.first() ?: deviceIdProvider.getDeviceId()

    /**
     * Routes every call through resultOf, so failures come back as logged Result.Error values.
     */
    private suspend fun <T> call(what: String, block: suspend () -> T): Result<T> = logger.resultOf(what, block)
}
