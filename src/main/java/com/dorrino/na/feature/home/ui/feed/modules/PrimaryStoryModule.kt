package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies

/**
 * The lead story of a module as an article card (wide image with the story's section, headline,
 * byline and suggestion menu); the module's other stories follow as rows. Tapping a story opens it.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun PrimaryStoryModule(
    module: Module,
    index: Int,
    dependencies: ModuleDependencies,
    snackBarHostState: SnackbarHostState,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    station: String,
    isFeatured: Boolean,
) {
    val stories = module.contentList.orEmpty()
    val lead = stories.firstOrNull() ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        StoryArticleCard(lead, AspectRatio.RATIO_16_9, module.moduleName, dependencies, snackBarHostState)
        StoryRows(stories.drop(1), module.moduleName, dependencies, onOpenVizbeePlayerScreen)
    }
}
