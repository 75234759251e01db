package com.dorrino.na.feature.home.ui.screen.scout

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.dorrino.na.feature.home.ui.components.scout.IncidentCard
import com.dorrino.na.feature.home.ui.screen.scout.state.IncidentCardModel
import com.dorrino.na.feature.home.ui.viewmodel.ScoutViewModel

/** Adds one [IncidentCard] per incident to [lazyListScope]; a tap passes on the incident's id. */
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
}

/**
 * Rows below the empty message. The "More on crime" carousel (ScoutCarousel) that belongs here
 * is not in the build yet, so nothing is added.
 */
@Suppress("UNUSED_PARAMETER")
fun ScoutEmptyList(
    onNavigateToArticle: (String, String, String?) -> Unit,
    onOpenVizbeePlayer: (vizbeeModelId: String?) -> Unit,
    onVideoPlay: (String, String?) -> Unit,
    lazyListScope: LazyListScope,
) = Unit
