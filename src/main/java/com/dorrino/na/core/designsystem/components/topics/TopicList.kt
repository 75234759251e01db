/*
 * Renders a scrolling check list whose selection is decided by name but reported by position. A
 * row is checked when its text is in selectedTopics, and a tap passes back its index and the
 * requested state, leaving the caller to update the set. The caller also owns the scroll state.
 */
package com.dorrino.na.core.designsystem.components.topics

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography

/**
 * The topics a user can choose, one row each with a check box; tapping a row reports its index
 * and its new selection to onTopicClick.
 */
@Composable
fun TopicList(
    modifier: Modifier,
    topics: List<String>,
    selectedTopics: Set<String>,
    onTopicClick: (Int, Boolean) -> Unit,
    state: LazyListState,
) {
    LazyColumn(modifier = modifier, state = state) {
        // No keys are given, so items are identified by position, and two equal names would share
        // one checked state.
        itemsIndexed(topics) { index, topic ->
            val selected = topic in selectedTopics
            // The whole row is one toggleable target announced as a checkbox. A tap reports the
            // opposite of the current value, e.g. false for a checked row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(value = selected, role = Role.Checkbox) { onTopicClick(index, it) }
                    .padding(vertical = AppSpacing.rowVerticalPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = topic,
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    style = AppTypography.rowTitle,
                )
                // A null callback makes the box display-only, so a tap is handled once, by the
                // row.
                Checkbox(checked = selected, onCheckedChange = null)
            }
        }
    }
}
