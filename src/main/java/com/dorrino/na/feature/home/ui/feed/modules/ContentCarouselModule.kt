/*
 * Draws a module's stories as a horizontal carousel of portrait cards. ContentCarouselModule skips
 * empty modules, draws the section header, then hands the stories to StoryCardRow with the 12:16
 * ratio. StoryCardRow is shared with DorrinoCarouselModule, which passes 16:9 instead. Every tap
 * on a card, its action or its play button goes through ModuleDependencies.openStory, so each of
 * these taps leads to the story route.
 */
package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.common.util.constants.ContentType
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.carousel.CarouselCardContent
import com.dorrino.na.core.ui.components.carousel.toCarouselCardModel
import com.dorrino.na.core.ui.components.carousel.toVideoModel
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
    // A null list counts as empty, and an empty module returns before anything is drawn, so it
    // leaves no header or divider in the feed.
    val stories = module.contentList.orEmpty()
    if (stories.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        // RATIO_12_16 is not 16:9, so StoryCardRow picks the narrower portrait card width.
        StoryCardRow(stories, AspectRatio.RATIO_12_16, dependencies)
    }
}

/**
 * [stories] as a horizontal row of carousel cards of [aspectRatio] (wide for 16:9, else narrow),
 * each an image (with a play button for a video) above its title; tapping either opens the story.
 */
@Composable
internal fun StoryCardRow(
    stories: List<Content>,
    aspectRatio: AspectRatio,
    dependencies: ModuleDependencies,
) {
    // Only RATIO_16_9 gets the wide carousel width; every other ratio, 12:16 included, falls back
    // to the portrait width.
    val cardWidth = if (aspectRatio == AspectRatio.RATIO_16_9) AppSpacing.carouselCardWidth else AppSpacing.portraitCardWidth
    val context = LocalContext.current
    LazyRow(
        contentPadding = PaddingValues(horizontal = AppSpacing.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing),
    ) {
        // Story ids key the row's items, so they must be unique within the list; the keys let
        // Compose keep each card's state as stories shift.
        items(stories, key = { it.id }) { story ->
            val card = toCarouselCardModel(story)
            // One handler serves every tap; it ignores the value it is given and always opens this
            // row's story.
            val open: (Any?) -> Unit = { dependencies.openStory(story) }
            Column {
                // The call builds the card's content, which is then invoked with this Column as
                // its scope.
                CarouselCardContent(
                    width = cardWidth.value,
                    aspectRatio = aspectRatio.ratio,
                    showPlayButton = card.contentType == ContentType.VIDEO_TYPE,
                    viewModel = hiltViewModel(),
                    video = card.toVideoModel(),
                    card = card,
                    articleUrl = story.id,
                    context = context,
                    onItemClick = open,
                    onAction = { _, _ -> open(story) },
                    autoPlay = false,
                    isFeatured = false,
                    onPlayClick = open,
                    trailingContent = { _, _, _ -> },
                    imageUrl = card.imageUrl,
                    fallbackImageUrl = null,
                    title = card.title,
                    subtitle = card.location,
                )(this)
            }
        }
    }
}
