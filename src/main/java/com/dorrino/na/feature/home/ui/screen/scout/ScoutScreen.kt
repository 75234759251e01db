/*
 * Shows the scout feed for a given location, asking the view model to load it whenever the
 * coordinates change and drawing whichever state the view model currently exposes. The state flows
 * from the view model's uiState through a crossfade into one of three views: a centered spinner,
 * an error screen with a retry action, or a lazy list. On success, an empty item list gives an
 * empty-state item followed by ScoutEmptyList, and a non-empty list gives a padded, spaced
 * ScoutList. Both list variants use the caller's lazyListState, and their content lambdas are
 * remembered against the inputs they capture.
 */
package com.dorrino.na.feature.home.ui.screen.scout

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.home.ui.screen.scout.state.ScoutUiModel
import com.dorrino.na.feature.home.ui.viewmodel.ScoutViewModel

@Composable
fun ScoutScreen(
    lazyListState: LazyListState,
    onNavigateToArticle: (String, String, String?) -> Unit,
    onOpenVizbeePlayerScreen: (vizbeeModelId: String?) -> Unit,
    onVideoPlay: (String, String?) -> Unit,
    latitude: Double?,
    longitude: Double?,
    modifier: Modifier = Modifier,
    model: ScoutViewModel = hiltViewModel(),
    onIncidentClick: (String) -> Unit
) {

    // Each new value collected from uiState recomposes the screen and feeds the crossfade below.
    val uiModel by model.uiState.collectAsState()

    // The effect runs on first composition and is restarted whenever latitude or longitude
    // changes, dispatching a refresh load each time; null coordinates are forwarded unchanged.
    LaunchedEffect(latitude, longitude) {
        model.dispatch(
            ScoutAction.LoadScout(
                latitude = latitude,
                longitude = longitude,
                isRefresh = true
            )
        )
    }
    // The crossfade animates only when the new uiModel differs from the previous one, and each
    // branch renders the state it is handed rather than reading uiModel again.
    Crossfade(
        targetState = uiModel,
        label = "Scout Screen State"
    ) { state ->
        when (state) {

            is UiState.Loading -> {
                ScoutLoadingState()
            }

            is UiState.Error -> {
                // The keys make the retry closure capture the current coordinates; without
                // latitude and longitude as keys, a retry after a location change would reload the
                // old position.
                val retry = remember(model, latitude, longitude) {
                    {
                        model.dispatch(
                            ScoutAction.OnRetryClicked(
                                latitude = latitude,
                                longitude = longitude
                            )
                        )
                    }
                }
                ErrorScreen(
                    title = stringResource(id = R.string.unable_to_load_page),
                    message = stringResource(R.string.check_internet_connection),
                    icon = R.drawable.ic_no_internet,
                    onClick = retry
                )
            }

            is UiState.Success -> {
                // The Success payload is read as a ScoutUiModel, whose items decide which list
                // layout is used.
                val success: ScoutUiModel = state.data

                // The empty layout uses no content padding or item spacing, unlike the populated
                // list.
                if (success.items.isEmpty()) {
                    // success is not a key here because this lambda never reads the items, only
                    // the navigation callbacks.
                    val content = remember(
                        onNavigateToArticle,
                        onOpenVizbeePlayerScreen,
                        onVideoPlay
                    ) {
                        { scope: LazyListScope ->
                            scope.item { ScoutEmptyState() }
                            // ScoutEmptyList adds its entries to the same scope after the
                            // empty-state item, so they scroll together below the message.
                            ScoutEmptyList(
                                onNavigateToArticle = onNavigateToArticle,
                                onOpenVizbeePlayer = onOpenVizbeePlayerScreen,
                                onVideoPlay = onVideoPlay,
                                lazyListScope = scope
                            )
                        }
                    }

                    LazyColumn(
                        modifier = modifier
                            .fillMaxSize(),
                        state = lazyListState,
                        content = content
                    )
                } else {
                    // These padding and spacing values are rebuilt on every composition rather
                    // than remembered.
                    val contentPadding = PaddingValues(AppSpacing.screenPadding)
                    val verticalArrangement = Arrangement.spacedBy(space = AppSpacing.itemSpacing)
                    // Keying on success means a new item list produces a new content lambda;
                    // without it, the LazyColumn would keep rendering the previous items.
                    val content = remember(
                        success,
                        onIncidentClick,
                        model,
                        onNavigateToArticle,
                        onOpenVizbeePlayerScreen,
                        onVideoPlay
                    ) {
                        { scope: LazyListScope ->
                            ScoutList(
                                items = success.items,
                                onIncidentClick = onIncidentClick,
                                viewModel = model,
                                onNavigateToArticle = onNavigateToArticle,
                                onOpenVizbeePlayer = onOpenVizbeePlayerScreen,
                                onVideoPlay = onVideoPlay,
                                lazyListScope = scope
                            )
                        }
                    }
                    // Sharing lazyListState with the empty branch keeps one scroll state across
                    // both layouts.
                    LazyColumn(
                        modifier = modifier
                            .fillMaxSize(),
                        state = lazyListState,
                        contentPadding = contentPadding,
                        verticalArrangement = verticalArrangement,
                        content = content
                    )
                }
            }
        }
    }
}

/**
 * Fills the available space and centers a progress indicator while the feed loads.
 */
@Composable
private fun ScoutLoadingState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Centers the empty-state message, styled with the design-system secondary text color and body
 * typography.
 */
@Composable
private fun ScoutEmptyState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.scout_empty_state),
            color = AppColors.secondaryText,
            style = AppTypography.body
        )
    }
}
