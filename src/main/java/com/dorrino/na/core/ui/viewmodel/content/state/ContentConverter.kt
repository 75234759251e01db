package com.dorrino.na.core.ui.viewmodel.content.state

import com.dorrino.na.core.domain.entity.content.pageget.Module
import javax.inject.Inject

/**
 * Converts one page module for display: a "video" module becomes an
 * [ContentUiModel.EpisodeItem] of its video, a module asked for as a carousel a
 * [ContentUiModel.Carousel], any other a [ContentUiModel.ModuleItem]. A module with no name, or a
 * video module with no story, converts to null.
 */
class ContentConverter @Inject constructor() {

    fun convert(request: Request): ContentUiModel? {
        val module = request.module
        val moduleName = module.moduleName?.takeIf { it.isNotBlank() } ?: return null
        return when {
            moduleName == VIDEO_MODULE -> module.contentList?.firstOrNull()?.let { video ->
                ContentUiModel.EpisodeItem(
                    id = video.id,
                    title = video.title,
                    videoUrl = video.videoUrl,
                    description = video.description,
                    credit = video.author,
                    publishedAt = video.datePublished,
                    location = video.location,
                    contentSiteId = video.contentSiteId,
                    aspectRatio = video.aspectRatio,
                )
            }

            request.isCarousel -> ContentUiModel.Carousel(
                contentId = 0,
                id = module.refid,
                title = module.header ?: moduleName,
                crop = "",
                type = moduleName,
                position = request.position,
                items = module.contentList.orEmpty().mapIndexed { index, content ->
                    ContentUiModel.StoryItem(content, index)
                },
                path = null,
            )

            else -> ContentUiModel.ModuleItem(module, request.position)
        }
    }

    /** The [module] to convert, whether it is shown as a carousel, and its [position]. */
    data class Request(
        val module: Module,
        val isCarousel: Boolean,
        val position: Int,
    )

    private companion object {
        const val VIDEO_MODULE = "video"
    }
}
