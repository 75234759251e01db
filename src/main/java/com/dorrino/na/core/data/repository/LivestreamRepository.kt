package com.dorrino.na.core.data.repository

import com.dorrino.na.core.data.mapper.content.toContent
import com.dorrino.na.core.data.service.ContentService
import com.dorrino.na.core.domain.entity.content.pageget.Content
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The station's 24/7 livestream, from the content API.
 */
@Singleton
class LivestreamRepository @Inject constructor(
    private val contentService: ContentService,
) {
    /** The livestream as a story (its stream at [Content.videoUrl]); the flow fails when the call does. */
    fun getStreamContent(): Flow<Content> = flow { emit(contentService.getLivestream(SITE_ID).toContent()) }

    private companion object {
        const val SITE_ID = "287"
    }
}
