/*
 * Renders the crime carousel from the view model's UiState: a centred spinner while loading, an
 * error screen whose retry reloads, and the carousel once cards arrive. The feed load starts when
 * the composable enters composition, and the three navigation and playback callbacks go straight
 * through to DorrinoCarousel.
 */
package com.dorrino.na.feature.home.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.carousel.CarouselCardModel
import com.dorrino.na.core.ui.components.carousel.DorrinoCarousel
import com.dorrino.na.feature.home.ui.scout.ScoutCarouselViewModel

@Composable
fun ScoutCarousel(
    onNavigateToArticle: (CarouselCardModel, Boolean, Int) -> Unit,
    onOpenVizbeePlayerScreen: (CarouselCardModel) -> Unit,
    onVideoPlay: (CarouselCardModel, Int) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ScoutCarouselViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes this
    // function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key runs the load once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadFeed()
    }

    when (val state = uiState) {
        is UiState.Loading -> {
            Box(
                modifier = modifier.fillMaxWidth().wrapContentHeight(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = AppColors.progressIndicator)
            }
        }
        is UiState.Error -> {
            // A failed host lookup means the device has no connection
            val noInternet = state.message.contains("Unable to resolve host", ignoreCase = true)
            // For example, a message containing "unable to resolve host" in any letter case picks
            // the no-internet title, message and icon; any other text gets the generic ones.
            val title = if (noInternet) {
                stringResource(R.string.unable_to_load_page)
            } else {
                stringResource(R.string.something_went_wrong)
            }
            val message = if (noInternet) {
                stringResource(R.string.check_internet_connection)
            } else {
                stringResource(R.string.unexpected_response_message)
            }
            val icon = if (noInternet) R.drawable.ic_no_internet else R.drawable.ic_alert
            // Retry repeats the same load that the LaunchedEffect starts.
            ErrorScreen(title, message, icon, { viewModel.loadFeed() })
        }
        is UiState.Success<*> -> {
            // The cast is unchecked, so data of another element type only fails later when a card
            // is read.
            @Suppress("UNCHECKED_CAST")
            val cards = state.data as List<CarouselCardModel>
            // An empty list renders nothing at all, not even the title or the top padding.
            if (cards.isEmpty()) return
            Box(modifier = modifier.padding(top = AppSpacing.sectionSpacing)) {
                DorrinoCarousel(
                    title = "More on crime",
                    items = cards,
                    testTag = "scoutCrimeCarousel",
                    onNavigateToArticle = onNavigateToArticle,
                    onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                    onVideoPlay = onVideoPlay,
                )
            }
        }
    }
}
