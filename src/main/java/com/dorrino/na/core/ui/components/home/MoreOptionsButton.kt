/*
 * Shows a three-dot icon that opens a dropdown with two items for tuning story suggestions.
 * Choosing an item closes the menu, reports the matching Suggestions value to the caller, and
 * launches a snackbar that confirms the choice. The item that matches suggestionState's current
 * value is disabled, so the choice already in force can't be picked again. This code only reads
 * suggestionState and never writes it.
 */
package com.dorrino.na.core.ui.components.home

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.pageget.Content
import kotlinx.coroutines.launch

/**
 * A story's more-options button: a menu to suggest more or fewer stories like [content], which
 * marks the current choice ([suggestionState]) and confirms a new one in a snackbar.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MoreOptionsButton(
    content: Content,
    snackbarHostState: SnackbarHostState,
    onSuggestMore: (Suggestions) -> Unit,
    onSuggestLess: (Suggestions) -> Unit,
    suggestionState: MutableState<Suggestions>,
    modifier: Modifier = Modifier,
    pageName: String = "",
) {
    // Whether the menu is open lives only in this composition. It starts closed and starts closed
    // again if the button leaves composition and comes back.
    var expanded by remember { mutableStateOf(false) }
    // showSnackbar suspends until the snackbar goes away, so it runs in this scope and the click
    // handler returns at once.
    val scope = rememberCoroutineScope()
    // Both messages are resolved here during composition because stringResource is composable and
    // can't be called from onClick or from the coroutine.
    val moreMessage = stringResource(R.string.we_will_suggest_more_stories_like_this)
    val lessMessage = stringResource(R.string.we_will_suggest_less_stories_like_this)
    Box(modifier = modifier) {
        IconButton(onClick = { expanded = true }) {
            Icon(painter = painterResource(R.drawable.ic_more), contentDescription = stringResource(R.string.cd_suggest))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // For example, when suggestionState holds SUGGEST_MORE this item is disabled, and only
            // the suggest-less item below can be chosen.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.suggest_more)) },
                onClick = {
                    expanded = false
                    onSuggestMore(Suggestions.SUGGEST_MORE)
                    scope.launch { snackbarHostState.showSnackbar(moreMessage) }
                },
                enabled = suggestionState.value != Suggestions.SUGGEST_MORE,
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.suggest_less)) },
                onClick = {
                    expanded = false
                    onSuggestLess(Suggestions.SUGGEST_LESS)
                    scope.launch { snackbarHostState.showSnackbar(lessMessage) }
                },
                enabled = suggestionState.value != Suggestions.SUGGEST_LESS,
            )
        }
    }
}
