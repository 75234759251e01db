package com.dorrino.na.core.ui.viewmodel.forecast.state

import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel

/**
 * The analytics properties of a loaded page's ([content]) lead story, its first; blank while none
 * is loaded.
 */
fun contentPropsOf(content: ContentUiModel?): ContentProps {
    val story = storiesOf(content).firstOrNull()
    return ContentProps(story?.title.orEmpty(), story?.id.orEmpty(), story?.type.orEmpty())
}

/**
 * The modules of a loaded page ([content]), in the order of its sections and cells; empty while
 * none is loaded.
 */
fun modulesOf(content: ContentUiModel?): List<Module> =
    content?.sections.orEmpty()
        .flatMap { it.cells }
        .flatMap { it.modules }

/**
 * The stories of a loaded page ([content]), in the order of its sections, cells and modules;
 * empty while none is loaded.
 */
fun storiesOf(content: ContentUiModel?): List<Content> =
    modulesOf(content).flatMap { it.contentList.orEmpty() }
