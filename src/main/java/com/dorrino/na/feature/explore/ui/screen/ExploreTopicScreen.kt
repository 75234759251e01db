/*
 * Shows the stories of one Explore topic under a featured header, asking ContentViewModel to load
 * them by the topic's path and listing what its contentList holds.
 */
package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrino.na.core.designsystem.icons.ExploreTopic
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.feature.home.ui.feed.modules.MediumStoryRow
import com.dorrino.na.feature.home.ui.feed.modules.ModuleHeader

/**
 * One Explore topic: its [title] over the stories filed under [sstsPath], loaded by
 * [loadExploreByTopic]. Tapping a story opens it by its id, type and video address.
 */
@Composable
fun ExploreTopicScreen(
    title: String,
    sstsPath: String,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    contentViewModel: ContentViewModel = hiltViewModel(),
) {
    // Recreated when sstsPath changes, so the loader always gets a state that holds the current
    // path.
    val sstsPathState = remember(sstsPath) { mutableStateOf(sstsPath) }
    // Runs on first composition and again each time sstsPath changes, cancelling a load still
    // under way for the old path.
    LaunchedEffect(sstsPath) {
        loadExploreByTopic(contentViewModel, sstsPathState)
    }
    // Collected only while the lifecycle is at least started.
    val stories by contentViewModel.contentList.collectAsStateWithLifecycle()

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            // The title row is always shown, even before any story has loaded.
            ModuleHeader(title, isFeatured = true)
        }
        // Only StoryItem entries are listed; any other ContentUiModel in the list is skipped.
        items(stories.filterIsInstance<ContentUiModel.StoryItem>()) { item ->
            MediumStoryRow(item.content) {
                onNavigateToArticle(item.content.id, item.content.type, item.content.videoUrl)
            }
        }
    }
}

/** The topic's section/subsection/topic/subtopic path, e.g. "news/local/crime". */
fun ExploreTopic.sstsPath(): String =
    listOfNotNull(section, subSection, topic, subTopic).filter { it.isNotBlank() }.joinToString("/")
