/*
 * Serves content requests by calling ContentService and passing the JSON answer through the
 * content mappers. Page and build requests are first turned into their network form with
 * toNetwork. Every call runs inside resultOf, which turns I/O and runtime exceptions into a logged
 * Result.Error. The text given to call names the request in those log lines. The account,
 * preferences and user-interaction repositories use the same resultOf.
 */
package com.dorrino.na.core.data.repository

import com.dorrino.na.core.data.mapper.content.toContentListResponse
import com.dorrino.na.core.data.mapper.content.toContentPageResponse
import com.dorrino.na.core.data.mapper.content.toFullContentModel
import com.dorrino.na.core.data.mapper.content.toSstsItems
import com.dorrino.na.core.data.mapper.content.toStationConfigResponse
import com.dorrino.na.core.data.service.ContentService
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.config.ConfigGetType
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.FullContentRequest
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.entity.content.list.ContentListResponse
import com.dorrino.na.core.domain.entity.content.pageget.BuildPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageResponse
import com.dorrino.na.core.domain.entity.content.pageget.SstrPathByFriendlyNameRequest
import com.dorrino.na.core.domain.entity.content.pageget.SstsItem
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.repository.ContentRepository
import com.dorrino.na.core.networking.mapper.toNetwork
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [ContentRepository] on the content API. Failures (network, HTTP status, unreadable answers)
 * come back as [Result.Error].
 */
@Singleton
class ContentRepositoryImpl @Inject constructor(
    private val contentService: ContentService,
    private val logger: Logger,
) : ContentRepository {

    /**
     * The friendly name goes into the label, so a failure log shows which page failed.
     */
    override suspend fun getContentPage(request: ContentPageRequest): Result<ContentPageResponse> =
        call("page ${request.contentFriendlyName}") {
            contentService.getPage(request.toNetwork()).toContentPageResponse()
        }

    override suspend fun buildPage(request: BuildPageRequest): Result<ContentPageResponse> =
        call("build page ${request.name}") {
            contentService.buildPage(request.toNetwork()).toContentPageResponse()
        }

    /**
     * The request's appId is sent as the siteId parameter and its videoType as types.
     */
    override suspend fun getContentList(request: ContentListRequest): Result<ContentListResponse> =
        call("content list ${request.sstsPath}") {
            contentService.getContentList(
                siteId = request.appId,
                types = request.videoType,
                sstsPath = request.sstsPath,
                count = request.count,
            ).toContentListResponse()
        }

    override suspend fun getSstsPaths(request: SstrPathByFriendlyNameRequest): Result<List<SstsItem>> =
        call("ssts ${request.friendlyName}") {
            contentService.getSstsPaths(request.appId, request.friendlyName).toSstsItems()
        }

    override suspend fun getFullContent(request: FullContentRequest): Result<FullContentModel> =
        call("article ${request.contentId}") {
            // A null content id is sent as an empty id rather than skipping the call.
            contentService.getArticle(request.siteId, request.contentId.orEmpty()).toFullContentModel()
        }

    /**
     * The return type is Any because the entity depends on the config type. The `when` below is an
     * expression over the enum, so adding a ConfigGetType constant fails to compile until it gets
     * a branch.
     */
    override suspend fun getConfig(type: ConfigGetType, siteId: String): Result<Any> =
        call("config $type") {
            // The enum constant's name is the type sent, for example "STATION_APP_CONFIG".
            val config = contentService.getConfig(siteId, type.name)
            when (type) {
                ConfigGetType.STATION_APP_CONFIG -> config.toStationConfigResponse()
            }
        }

    /**
     * Every method funnels through here, so they all share resultOf's catching and logging.
     */
    private suspend fun <T> call(what: String, block: suspend () -> T): Result<T> = logger.resultOf(what, block)
}

/** Runs [block] as the request [what]: its value, or an error that is logged. */
internal suspend fun <T> Logger.resultOf(what: String, block: suspend () -> T): Result<T> =
    try {
        // Exceptions of neither caught kind, such as Error subclasses, propagate to the caller.
        Result.Success(block())
    } catch (e: IOException) {
        // I/O failures are logged as warnings with only their message.
        warn("$what failed: ${e.message}")
        // A null message falls back to the exception's class name. For example, an IOException
        // with no message gives "IOException".
        Result.Error(e.message ?: e.javaClass.simpleName, e)
    } catch (e: RuntimeException) {
        // Other runtime failures are logged as errors with the exception's toString, which
        // includes its class.
        error("$what failed: $e")
        Result.Error(e.message ?: e.javaClass.simpleName, e)
    }
