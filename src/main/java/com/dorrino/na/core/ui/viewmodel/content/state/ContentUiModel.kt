package com.dorrino.na.core.ui.viewmodel.content.state

import com.dorrino.na.core.domain.entity.content.pageget.Cell
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.domain.entity.content.pageget.Section

/**
 * What ContentViewModel shows: a loaded page ([ContentRoot]) and its parts.
 */
sealed class ContentUiModel {

    /** The page's layout; empty except on a [ContentRoot]. */
    open val sections: List<Section> get() = emptyList()

    /**
     * A loaded page: its converted modules ([items]) and the video carousels that go with it.
     * Its one section holds one cell with the modules of its [ModuleItem]s.
     */
    data class ContentRoot(
        val items: List<ContentUiModel>,
        val carousel: List<Carousel>,
    ) : ContentUiModel() {
        override val sections: List<Section>
            get() = listOf(Section(cells = listOf(Cell(modules = items.filterIsInstance<ModuleItem>().map { it.module }))))
    }

    /** One module of a page, at [position] in the page's module list. */
    data class ModuleItem(
        val module: Module,
        val position: Int,
    ) : ContentUiModel()

    /** One story of a list, at [position]. */
    data class StoryItem(
        val content: Content,
        val position: Int,
    ) : ContentUiModel()

    /** A titled row of stories ([items]), e.g. the videos of one topic. */
    data class Carousel(
        val contentId: Int,
        val id: String,
        val title: String,
        val crop: String,
        val type: String,
        val position: Int,
        val items: List<ContentUiModel>,
        val path: String?,
    ) : ContentUiModel()

    /**
     * One video of the video feed: its [description], [credit] (author), publishing time
     * ([publishedAt], ISO-8601), [location], site and [aspectRatio].
     */
    data class EpisodeItem(
        val id: String,
        val title: String?,
        val videoUrl: String?,
        val description: String?,
        val credit: String?,
        val publishedAt: String?,
        val location: String?,
        val contentSiteId: String?,
        val aspectRatio: String?,
    ) : ContentUiModel()
}
