/*
 * Lays out stories as thumbnail-and-title rows. MediumStoryModule hands its whole list to the
 * shared StoryRows. MediumStoryRow builds one such row by hand, with a wide thumbnail at a fixed
 * width beside a title and byline.
 */
package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies

/**
 * A module's stories as medium rows: a thumbnail beside each story's title. Tapping a row opens
 * its story.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MediumStoryModule(
    module: Module,
    index: Int,
    dependencies: ModuleDependencies,
    snackBarHostState: SnackbarHostState,
    isFeatured: Boolean,
) {
    val stories = module.contentList.orEmpty()
    // An empty or null list returns before the header, so the module leaves no trace.
    if (stories.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        StoryRows(stories, module.moduleName, dependencies)
    }
}

/** One story as a row: its thumbnail, then its title and byline; tapping it calls [onClick]. */
@Composable
internal fun MediumStoryRow(story: Content, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margins are part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = AppSpacing.contentPadding, vertical = AppSpacing.small),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // The thumbnail has a fixed width at 16:9, so its height follows: 160 wide gives 90 tall.
        StoryImage(story.imageUrl, WIDE_RATIO, Modifier.width(AppSpacing.thumbnailWidth))
        // weight(1f) gives the text column all the width left after the thumbnail and the spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xSmall),
        ) {
            StoryTitle(story, maxLines = 3)
            // The byline drops out when the story has neither a location nor an author, leaving
            // the title alone.
            StoryByline(story)
        }
    }
}
