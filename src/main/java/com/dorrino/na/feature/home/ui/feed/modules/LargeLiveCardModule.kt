package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.dorrino.na.core.data.mapper.toLivestreamItem
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.livestream.LivestreamActionLambda
import com.dorrino.na.core.ui.components.livestream.LivestreamStoryCard
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

/**
 * A module's livestream as a large card that plays it muted in place, with its title,
 * description and channel. Its fullscreen button calls [onFullscreenClick] once with the key of
 * the card's player (kept by [parentEntry]), the entry's route and the module's name. A stream that
 * cannot play hides the module.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun LargeLiveCardModule(
    index: Int,
    onFullscreenClick: (String, String?, String?) -> Unit,
    module: Module,
    parentEntry: NavBackStackEntry,
    analyticsViewModel: AnalyticsViewModel,
    isLive: Boolean,
    isFeatured: Boolean,
) {
    val stream = module.contentList?.firstOrNull() ?: return
    val isVisible = remember(stream.id) { mutableStateOf(true) }
    val fullscreenOpened = remember(stream.id) { mutableStateOf(false) }
    if (!isVisible.value) return
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(module.header, isFeatured)
        LivestreamStoryCard(
            item = stream.toLivestreamItem(),
            videoId = stream.id,
            isVisible = isVisible,
            onFullscreenClick = { _, _, key ->
                LivestreamActionLambda(onFullscreenClick, key, parentEntry, module.moduleName, fullscreenOpened).invoke()
            },
            key = stream.id,
            parentEntry = parentEntry,
            analyticsViewModel = analyticsViewModel,
            muted = true,
            isLarge = true,
        )
    }
}
