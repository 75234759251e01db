package com.dorrino.na.feature.home.ui.screen.scout

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.dorrino.na.feature.home.ui.components.scout.IncidentCard
import com.dorrino.na.feature.home.ui.screen.ScoutCarousel
import com.dorrino.na.feature.home.ui.screen.scout.state.IncidentCardModel
import com.dorrino.na.feature.home.ui.viewmodel.ScoutViewModel

/**
 * Adds one [IncidentCard] per incident to [lazyListScope]; a tap passes on the incident's id. The
 * "More on crime" carousel follows them.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
fun ScoutList(
    items: List<IncidentCardModel>,
    onIncidentClick: (String) -> Unit,
    viewModel: ScoutViewModel,
    onNavigateToArticle: (String, String, String?) -> Unit,
    onOpenVizbeePlayer: (vizbeeModelId: String?) -> Unit,
    onVideoPlay: (String, String?) -> Unit,
    lazyListScope: LazyListScope,
) {
    lazyListScope.items(items, key = { it.id }) { incident ->
        IncidentCard(
            incident = incident,
            onIncidentClick = { model -> onIncidentClick(model.id) },
        )
    }
    ScoutEmptyList(onNavigateToArticle, onOpenVizbeePlayer, onVideoPlay, lazyListScope)
}

/**
 * Rows below the empty message: the "More on crime" carousel (ScoutCarousel). A card opens its
 * story, or plays or casts its video.
 */
fun ScoutEmptyList(
    onNavigateToArticle: (String, String, String?) -> Unit,
    onOpenVizbeePlayer: (vizbeeModelId: String?) -> Unit,
    onVideoPlay: (String, String?) -> Unit,
    lazyListScope: LazyListScope,
) = lazyListScope.item(key = "scoutCrimeCarousel") {
    ScoutCarousel(
        onNavigateToArticle = { card, _, _ -> onNavigateToArticle(card.contentId.orEmpty(), card.subtype.orEmpty(), card.videoUrl) },
        onOpenVizbeePlayerScreen = { card -> onOpenVizbeePlayer(card.contentId) },
        onVideoPlay = { card, _ -> onVideoPlay(card.title, card.videoUrl) },
    )
}
