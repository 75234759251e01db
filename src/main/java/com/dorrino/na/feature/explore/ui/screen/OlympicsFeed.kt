package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dorrino.na.core.common.util.constants.AspectRatio
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.ui.components.ads.GAMAdSlot
import com.dorrino.na.core.ui.components.carousel.VerticalStoryCollection
import com.dorrino.na.core.ui.components.carousel.toCarouselCardModel
import com.dorrino.na.core.ui.components.home.MoreOptionsButton
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.feature.explore.ui.viewmodel.ContentSlot
import com.dorrino.na.feature.explore.ui.viewmodel.OlympicsViewModel
import com.dorrino.na.feature.home.ui.feed.modules.MediumStoryRow

/**
 * The Olympics feed as far as it is paged in: [items] (one [ContentSlot] a row), the number of
 * pages built ([currentPage]) and whether another can be built ([hasMorePages]).
 */
data class OlympicsUiState(
    val currentPage: Int,
    val items: List<ContentSlot>,
    val hasMorePages: Boolean,
) {
    companion object {
        /** [state] with nothing more to page in. */
        fun withNoMorePages(state: OlympicsUiState): OlympicsUiState = state.copy(hasMorePages = false)
    }
}

/** A row of the Olympics feed's list; [key] keeps it apart from the others. */
sealed class OlympicsFeedRow {
    abstract val key: String

    /** The [index]th slot of the feed. */
    data class Stories(val index: Int, val slot: ContentSlot) : OlympicsFeedRow() {
        override val key: String get() = "slot_$index"
    }

    /** The ad after the slot at [index]. */
    data class Ad(val index: Int) : OlympicsFeedRow() {
        override val key: String get() = "ad_$index"
    }
}

/** Slots between two ads of the feed. */
private const val AD_FREQUENCY = 2

/**
 * The Olympics feed below the top bar ([innerPadding]): each slot's Olympics story with its
 * suggest more/less menu, then its NBC Olympics item, and an ad of [adSlotNames] after every
 * [AD_FREQUENCY] slots while there are ad names left. A story opens through
 * [onModuleCardContent] (its content, its position in its list and [olympicsModule]), a video
 * plays through [onVideoPlay], or on the TV through [onOpenVizbeePlayerScreen] while casting; an
 * NBC item opens its address through [onItemClick]. Near the end of the list the next page is
 * built, and the images of the slots below are loaded ahead.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun OlympicsFeed(
    innerPadding: PaddingValues,
    uiState: OlympicsUiState,
    viewModel: OlympicsViewModel,
    analyticsViewModel: AnalyticsViewModel,
    snackBarHostState: SnackbarHostState,
    adSlotNames: List<String>,
    olympicsModule: String,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onModuleCardContent: (Content, Int, String) -> Unit,
    onItemClick: (String) -> Unit,
    onVideoPlay: (String) -> Unit,
    onSuggestMore: (String) -> Unit,
    onSuggestLess: (String) -> Unit,
) {
    val rows = remember(uiState.items, adSlotNames) {
        uiState.items.flatMapIndexed { index, slot ->
            val hasAd = (index + 1) % AD_FREQUENCY == 0 && (index + 1) / AD_FREQUENCY <= adSlotNames.size
            listOfNotNull(OlympicsFeedRow.Stories(index, slot), OlympicsFeedRow.Ad(index).takeIf { hasAd })
        }
    }
    val scrollState = viewModel.scrollState.value
    val listState = rememberLazyListState(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)
    val lastVisible by remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 } }
    LaunchedEffect(lastVisible, rows.size) {
        if (lastVisible >= rows.size - AD_FREQUENCY) viewModel.buildNextPageIfPossible()
    }
    val imageUrls = uiState.items.flatMap { listOf(it.primaryItem, it.secondaryItem) }.mapNotNull { it.story()?.imageUrl }
    PrefetchImagesForUpcomingCards(imageUrls, 2 * rows.take(lastVisible + 1).count { it is OlympicsFeedRow.Stories })

    LazyColumn(state = listState, modifier = Modifier.fillMaxSize(), contentPadding = innerPadding) {
        itemsIndexed(rows, key = { _, row -> row.key }) { _, row ->
            when (row) {
                is OlympicsFeedRow.Stories -> {
                    (row.slot.primaryItem as? ContentUiModel.StoryItem)?.let { item ->
                        Row(verticalAlignment = Alignment.Top) {
                            Box(modifier = Modifier.weight(1f)) {
                                VerticalStoryCollection(
                                    contentCardModelItems = listOf(toCarouselCardModel(item.content)),
                                    moduleName = olympicsModule,
                                    onNavigateToArticle = { _, _, _ -> onModuleCardContent(item.content, item.position, olympicsModule) },
                                    onOpenVizbeePlayerScreen = { video -> onOpenVizbeePlayerScreen(video.id) },
                                    onVideoPlay = { video, _ -> onVideoPlay(video?.id ?: item.content.id) },
                                    ratio = AspectRatio.RATIO_16_9,
                                    horizontalPadding = AppSpacing.contentPadding,
                                )
                            }
                            val suggestionState = remember(item.content.id) { mutableStateOf(Suggestions.NOTHING) }
                            MoreOptionsButton(
                                content = item.content,
                                snackbarHostState = snackBarHostState,
                                onSuggestMore = { suggestionState.value = it; onSuggestMore(item.content.id) },
                                onSuggestLess = { suggestionState.value = it; onSuggestLess(item.content.id) },
                                suggestionState = suggestionState,
                            )
                        }
                    }
                    row.slot.secondaryItem.story()?.let { promo ->
                        MediumStoryRow(promo) { promo.url?.let(onItemClick) }
                    }
                }

                is OlympicsFeedRow.Ad -> GAMAdSlot(
                    index = row.index,
                    frequency = AD_FREQUENCY,
                    adIds = adSlotNames,
                    slotId = "olympics_${row.key}",
                    enabled = true,
                    trackImpression = { _, _ -> },
                    trackClick = { _, _ -> },
                )
            }
        }
    }
}

/** The story of a converted list item; null for anything else. */
private fun Any.story(): Content? = (this as? ContentUiModel.StoryItem)?.content
