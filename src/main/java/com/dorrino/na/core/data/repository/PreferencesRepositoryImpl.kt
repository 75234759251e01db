/*
 * Reads the topics on offer, reads the topics a user follows and stores the topics a user follows,
 * each through ContentService inside resultOf. The user is the current session, or the device id
 * when there is none. Every answer is reduced to its "topics" string list.
 */
package com.dorrino.na.core.data.repository

import com.dorrino.na.core.common.crypto.SessionManager
import com.dorrino.na.core.common.service.DeviceIdProvider
import com.dorrino.na.core.data.service.ContentService
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.repository.PreferencesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * [PreferencesRepository] on the content API. The user is the session, or this device when
 * nobody is signed in, as for user interactions.
 */
@Singleton
class PreferencesRepositoryImpl @Inject constructor(
    private val contentService: ContentService,
    private val sessionManager: SessionManager,
    private val deviceIdProvider: DeviceIdProvider,
    private val logger: Logger,
) : PreferencesRepository {

    override suspend fun getTopics(): Result<List<String>> =
        logger.resultOf("read topics") { contentService.getTopics().topics() }

    override suspend fun getFollowedTopics(): Result<List<String>> =
        logger.resultOf("read followed topics") { contentService.getUserPreferences(userId()).topics() }

    override suspend fun saveFollowedTopics(topics: List<String>): Result<List<String>> =
        logger.resultOf("store followed topics $topics") {
            // The result is the topic list from the service's answer, not the list passed in.
            contentService.saveUserPreferences(userId(), topics).topics()
        }

    /**
     * first() takes the current session value once. A null value means nobody is signed in, so the
     * device id is used instead.
     */
    private suspend fun userId(): String = sessionManager.sessionFlow.first() ?: deviceIdProvider.getDeviceId()

    /**
     * A missing or non-list "topics" gives an empty list, and non-string entries are dropped. For
     * example, ["news", 3] gives ["news"].
     */
    private fun Map<String, Any?>.topics(): List<String> =
        (this["topics"] as? List<*>).orEmpty().filterIsInstance<String>()
}
