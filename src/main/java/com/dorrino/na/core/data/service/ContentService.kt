package com.dorrino.na.core.data.service

import com.dorrino.na.core.networking.ApiClient
import com.dorrino.na.core.networking.mapper.toJson
import com.dorrino.na.core.networking.model.content.pageget.BuildPageRequest
import com.dorrino.na.core.networking.model.content.pageget.ContentPageRequest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The content API's endpoints; each returns the JSON object answered.
 */
@Singleton
class ContentService @Inject constructor(
    private val apiClient: ApiClient,
) {
    /** `POST content/page`: one page of modules, by friendly name or id. */
    suspend fun getPage(request: ContentPageRequest): Map<String, Any?> =
        apiClient.post("content/page", request.toJson())

    /** `POST content/page/build`: builds a page for a device or user. */
    suspend fun buildPage(request: BuildPageRequest): Map<String, Any?> =
        apiClient.post("content/page/build", request.toJson())

    /** `GET content/list`: stories of [types] under [sstsPath], [count] a page. */
    suspend fun getContentList(siteId: String, types: String, sstsPath: String, count: Int): Map<String, Any?> =
        apiClient.get(
            "content/list",
            mapOf("siteId" to siteId, "types" to types, "sstsPath" to sstsPath, "count" to count.toString()),
        )

    /** `GET content/ssts`: the topic paths of [friendlyName]. */
    suspend fun getSstsPaths(siteId: String, friendlyName: String): Map<String, Any?> =
        apiClient.get("content/ssts", mapOf("siteId" to siteId, "friendlyName" to friendlyName))

    /** `GET content/article`: the article [id] of site [siteId]. */
    suspend fun getArticle(siteId: String, id: String): Map<String, Any?> =
        apiClient.get("content/article", mapOf("siteId" to siteId, "id" to id))

    /** `GET content/livestream`: the livestream of site [siteId]. */
    suspend fun getLivestream(siteId: String): Map<String, Any?> =
        apiClient.get("content/livestream", mapOf("siteId" to siteId))

    /** `GET user/interactions`: [userId]'s suggestion for [contentId]. */
    suspend fun getUserInteraction(userId: String, contentId: String): Map<String, Any?> =
        apiClient.get("user/interactions", mapOf("userId" to userId, "contentId" to contentId))

    /** `POST user/interactions`: stores an interaction of [userId]. */
    suspend fun updateUserInteractions(
        userId: String,
        type: Int,
        contentIds: String,
        isSuggestionSelected: Boolean,
    ): Map<String, Any?> =
        apiClient.post(
            "user/interactions",
            mapOf(
                "userId" to userId,
                "type" to type,
                "contentIds" to contentIds,
                "isSuggestionSelected" to isSuggestionSelected,
            ),
        )

    /** `GET content/config`: the config of [type] (e.g. "STATION_APP_CONFIG") for site [siteId]. */
    suspend fun getConfig(siteId: String, type: String): Map<String, Any?> =
        apiClient.get("content/config", mapOf("siteId" to siteId, "type" to type))

    /** `GET content/topics`: the topics a user can choose to follow. */
    suspend fun getTopics(): Map<String, Any?> = apiClient.get("content/topics")

    /** `GET user/preferences`: the topics [userId] follows. */
    suspend fun getUserPreferences(userId: String): Map<String, Any?> =
        apiClient.get("user/preferences", mapOf("userId" to userId))

    /** `POST user/preferences`: stores [topics] as the topics [userId] follows. */
    suspend fun saveUserPreferences(userId: String, topics: List<String>): Map<String, Any?> =
        apiClient.post("user/preferences", mapOf("userId" to userId, "topics" to topics))
}
