/*
 * Shows the location search as a full-width dialog whose scrolling list starts with the search
 * field and continues with the places found. The field's text and the results come from
 * SearchLocationViewModel's flows. Every edit, the search button and the clear button all go back
 * through its search method, so the view model alone holds the query. Picking a place reports it
 * and closes the dialog.
 */
package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.weather.ui.screen.location.search.SearchLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.UserLocationModel

/**
 * The location search: a field for a place's name and the places found; tapping one hands it to
 * [onSelectLocation] and closes the search ([onDismiss]).
 */
@Composable
fun LocationSearchBottomSheet(
    onDismiss: () -> Unit,
    viewModel: SearchLocationViewModel,
    onSelectLocation: (UserLocationModel) -> Unit,
) {
    // Collected as Compose state, so each new query or result list recomposes the sheet.
    val query by viewModel.query.collectAsState()
    val results by viewModel.results.collectAsState()
    // usePlatformDefaultWidth = false lets the list span the screen's width instead of the
    // platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(AppSpacing.contentPadding),
        ) {
            item {
                val keyboardController = LocalSoftwareKeyboardController.current
                // Every keystroke calls search, which cancels the previous request, so the results
                // follow the latest text.
                BasicTextField(
                    value = query,
                    onValueChange = viewModel::search,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        LocationSearchBar(viewModel::search, query, keyboardController, viewModel::search, {}) {
                            Box {
                                // The placeholder is drawn under the inner field in the same Box,
                                // and only while the query is empty.
                                if (query.isEmpty()) Text(stringResource(R.string.search_placeholder))
                                innerTextField()
                            }
                        }
                    },
                )
            }
            // Rows are keyed by id, so ids must be distinct within one result list, because
            // LazyColumn rejects duplicate keys.
            items(results, key = { it.id }) { location ->
                Text(
                    text = listOfNotNull(location.city, location.region, location.zipCode).joinToString(", "),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The location is handed over before the dialog is dismissed.
                            onSelectLocation(location)
                            onDismiss()
                        }
                        .padding(vertical = AppSpacing.itemSpacing),
                    color = AppColors.textPrimary,
                    style = AppTypography.bodyText,
                )
            }
        }
    }
}

/**
 * The search field's frame: the search button, which searches [query] and hides the keyboard, the
 * text field and, while there is a query, the clear button, which empties it and calls
 * [onCleared].
 */
@Composable
private fun LocationSearchBar(
    onSearch: (String) -> Unit,
    query: String,
    keyboardController: SoftwareKeyboardController?,
    onQueryChange: (String) -> Unit,
    onCleared: () -> Unit,
    innerTextField: @Composable () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The search button re-runs the current query and hides the keyboard when a controller is
        // available.
        IconButton(
            onClick = {
                onSearch(query)
                keyboardController?.hide()
            },
        ) {
            Icon(
                painterResource(R.drawable.ic_location_search),
                stringResource(R.string.search_icon_description),
                Modifier.size(AppSpacing.iconSize),
                AppColors.iconTint,
            )
        }
        // weight(1f) gives the field the width left after the search button, and the clear button
        // is overlaid at the field's end.
        Box(Modifier.weight(1f)) {
            Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) { innerTextField() }
            Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.Top) {
                // The clear button only shows while there is text to clear.
                if (query.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            onQueryChange("")
                            onCleared()
                        },
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_text_clear),
                            stringResource(R.string.clear_icon_description),
                            Modifier.size(AppSpacing.contentPadding),
                            AppColors.iconTint,
                        )
                    }
                }
            }
        }
    }
}
