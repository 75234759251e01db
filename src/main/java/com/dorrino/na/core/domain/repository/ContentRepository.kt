package com.dorrino.na.core.domain.repository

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

/**
 * The site's content: pages, content lists and topic paths, and the site's configs.
 */
interface ContentRepository {
    /** One page of modules. */
    suspend fun getContentPage(request: ContentPageRequest): Result<ContentPageResponse>

    /** Builds a page for one device or user and returns its first page. */
    suspend fun buildPage(request: BuildPageRequest): Result<ContentPageResponse>

    /** One page of a content list. */
    suspend fun getContentList(request: ContentListRequest): Result<ContentListResponse>

    /** The topic paths of a friendly name. */
    suspend fun getSstsPaths(request: SstrPathByFriendlyNameRequest): Result<List<SstsItem>>

    /** One article with its body. */
    suspend fun getFullContent(request: FullContentRequest): Result<FullContentModel>

    /** The config of [type] for site [siteId]. */
    suspend fun getConfig(type: ConfigGetType, siteId: String): Result<Any>
}
