package com.dorrino.na.feature.home.ui.feed.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.logger.Logger

/**
 * What the home feed's modules share: the [logger], the story callback and the weather widget.
 *
 * @param onNavigateToArticle opens a story: its id, type and video URL.
 * @param weatherProvider shows the weather widget for a module name, with the forecast button's
 * callback (the module name and the forecast location).
 * @param onSuggestMore asks for more stories like one; [onSuggestLess] for fewer.
 */
@Immutable
class ModuleDependencies(
    val logger: Logger,
    val onNavigateToArticle: (String, String, String) -> Unit,
    val weatherProvider: @Composable (String, (String, String) -> Unit) -> Unit,
    val onSuggestMore: (Content) -> Unit,
    val onSuggestLess: (Content) -> Unit,
)
