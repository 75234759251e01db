package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies

/**
 * A module's stories as a horizontal row of wide cards, each an image above its title. Tapping a
 * card opens its story.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DorrinoCarouselModule(
    module: Module,
    index: Int,
    dependencies: ModuleDependencies,
    analyticsViewModel: AnalyticsViewModel,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    isFeatured: Boolean,
) {
    val stories = module.contentList.orEmpty()
    if (stories.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        StoryCardRow(stories, AspectRatio.RATIO_16_9, dependencies)
    }
}
