package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies

/**
 * A module's stories as a horizontal row of portrait cards, each an image above its title.
 * Tapping a card opens its story.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ContentCarouselModule(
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
        StoryCardRow(stories, PORTRAIT_RATIO, wide = false, dependencies)
    }
}

/**
 * [stories] as a horizontal row of cards of [aspectRatio], wide or narrow, each an image above
 * its title.
 */
@Composable
internal fun StoryCardRow(
    stories: List<Content>,
    aspectRatio: Float,
    wide: Boolean,
    dependencies: ModuleDependencies,
) {
    val cardWidth = if (wide) AppSpacing.carouselCardWidth else AppSpacing.portraitCardWidth
    LazyRow(
        contentPadding = PaddingValues(horizontal = AppSpacing.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
    ) {
        items(stories) { story ->
            Column(
                modifier = Modifier
                    .width(cardWidth)
                    .clickable { dependencies.openStory(story) },
                verticalArrangement = Arrangement.spacedBy(AppSpacing.cardTitleSpacing),
            ) {
                StoryImage(story.imageUrl, aspectRatio, Modifier.width(cardWidth))
                StoryTitle(story, maxLines = 3)
            }
        }
    }
}
