package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorrino.na.core.designsystem.icons.ExploreTopic
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Cell
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.home.ui.feed.modules.MediumStoryRow
import com.dorrino.na.feature.home.ui.feed.modules.ModuleHeader

/**
 * The Explore page below its top bar: the [topics] as chips, with a button that switches
 * [isShowAllMode], then the stories of each module of [modules], under the module's header.
 * Tapping a topic opens it; tapping a story opens it by its cell, its position in its module and
 * its id. Videos open as stories too: [onOpenVizbeePlayerScreen] and [onVideoPlay] are not
 * called, and nothing is tracked through [analyticsViewModel].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ExploreContent(
    isShowAllMode: MutableState<Boolean>,
    analyticsViewModel: AnalyticsViewModel,
    modules: List<Cell?>,
    topics: List<ExploreTopic?>,
    onNavigateToTopic: (ExploreTopic) -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String, Int) -> Unit,
    onNavigateToArticle: (Cell?, Int, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        if (topics.isNotEmpty()) {
            item {
                ExploreTopicChips(topics.filterNotNull(), isShowAllMode, onNavigateToTopic)
            }
        }
        var isFirstModule = true
        modules.filterNotNull().forEach { cell ->
            cell.modules.filter { !it.contentList.isNullOrEmpty() }.forEach { module ->
                // The first module shown is the page's featured one: no divider above its header.
                val isFeatured = isFirstModule
                isFirstModule = false
                item {
                    ModuleHeader(module.header, isFeatured)
                }
                itemsIndexed(module.contentList.orEmpty()) { index, story ->
                    MediumStoryRow(story) { onNavigateToArticle(cell, index, story.id) }
                }
            }
        }
    }
}

/** [topics] as chips with their icons, then the button that shows all topics or fewer. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ExploreTopicChips(
    topics: List<ExploreTopic>,
    isShowAllMode: MutableState<Boolean>,
    onNavigateToTopic: (ExploreTopic) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = AppSpacing.contentPadding)) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
            topics.forEach { topic ->
                AssistChip(
                    onClick = { onNavigateToTopic(topic) },
                    label = { Text(text = topic.title) },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = topic.icon),
                            contentDescription = null,
                            modifier = Modifier.size(AssistChipDefaults.IconSize),
                        )
                    },
                )
            }
        }
        TextButton(onClick = { isShowAllMode.value = !isShowAllMode.value }) {
            Text(text = if (isShowAllMode.value) "Show less" else "Show all")
        }
    }
}
