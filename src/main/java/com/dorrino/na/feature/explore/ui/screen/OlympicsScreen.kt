/*
 * Builds the Olympics screen. OlympicsScreen takes state from three Hilt view models and starts
 * the Olympics load on entry. It passes click, playback and suggest callbacks into
 * OlympicsContent, which wraps OlympicsFeed in a top bar with a back arrow. One snackbar host
 * state is created here and shared with the feed. Suggest callbacks first log analytics with a
 * title that findContentTitle looks up in ContentViewModel's modules, then forward the ID to that
 * view model.
 */
package com.dorrino.na.feature.explore.ui.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import coil.request.ImageRequest
import com.dorrino.na.core.analytics.di.AppContextSourceEntryPoint
import com.dorrino.na.core.analytics.model.AppContext
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackbar
import com.dorrino.na.core.designsystem.components.topbar.DorrinoTopBar
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.ads.numberedSlotNames
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.feature.explore.ui.viewmodel.OlympicsViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * Olympics screen.
 *
 * @param viewModel OlympicsViewModel for state management
 * @param analyticsViewModel AnalyticsViewModel for tracking interactions
 * @param contentViewModel ContentViewModel for modules (suggest/feedback)
 * @param onModuleCardContent Callback when module card content is clicked
 * @param onOpenVizbeePlayerScreen Callback when VIZBEE content is clicked
 * @param onBack Callback when back button is pressed
 */
@Composable
fun OlympicsScreen(
    viewModel: OlympicsViewModel = hiltViewModel(),
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
    contentViewModel: ContentViewModel = hiltViewModel(),
    olympicsModule: String,
    onModuleCardContent: (Content, Int, String) -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Lifecycle-aware collection stops reading uiState while the screen's lifecycle is below
    // STARTED, unlike the plain collectAsState used for modules below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Snackbar host state
    val snackBarHostState = remember { SnackbarHostState() }
    val context = androidx.compose.ui.platform.LocalContext.current
    val appContext: AppContext =
        EntryPoints
            .get(
                Contexts.getApplication(context.applicationContext.applicationContext),
                AppContextSourceEntryPoint::class.java,
            ).appContextSource()
            .state
            .collectAsState()
            .value
    // The suggest callbacks read this list when they are invoked, so the title lookup uses
    // whatever modules have been emitted by then.
    val modules by contentViewModel.modules.collectAsState()

    // The Unit key runs loadOlympics once when the screen enters composition, not on each
    // recomposition; leaving and returning runs it again.
    LaunchedEffect(Unit) {
        viewModel.loadOlympics()
    }

    // The full-size Box layers the snackbar over the content: AppSnackbar is declared second, so
    // it draws on top, lifted above the navigation bar by the insets plus the design-system
    // spacing.
    Box(modifier = Modifier.fillMaxSize()) {
        // Link taps become an ACTION_VIEW intent on the parsed URL, so the system picks the
        // handler. Each suggest callback logs analytics with the looked-up title before calling
        // the matching ContentViewModel method.
        OlympicsContent(
            uiState = uiState,
            onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
            onModuleCardContent = onModuleCardContent,
            onItemClick = { url ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            },
            onVideoPlay = onVideoPlay,
            onBack = onBack,
            snackBarHostState = snackBarHostState,
            onSuggestMore = { contentId ->
                analyticsViewModel.trackSuggestMore(contentId, findContentTitle(contentId, modules))
                contentViewModel.suggestMore(contentId)
            },
            onSuggestLess = { contentId ->
                analyticsViewModel.trackSuggestLess(contentId, findContentTitle(contentId, modules))
                contentViewModel.suggestLess(contentId)
            },
            olympicsModule = olympicsModule,
            viewModel = viewModel,
            analyticsViewModel = analyticsViewModel,
        )

        // Snackbar host - positioned at BottomCenter
        AppSnackbar(
            snackbarHostState = snackBarHostState,
            modifier =
                Modifier
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(bottom = AppSpacing.snackbarBottomPadding)
                    .align(Alignment.BottomCenter),
        )
    }
}

/**
 * Content for the Olympics screen.
 */
@Composable
fun OlympicsContent(
    uiState: OlympicsUiState,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onModuleCardContent: (Content, Int, String) -> Unit,
    onItemClick: (String) -> Unit,
    onVideoPlay: (String) -> Unit,
    onBack: () -> Unit,
    snackBarHostState: SnackbarHostState,
    onSuggestMore: (String) -> Unit,
    onSuggestLess: (String) -> Unit,
    olympicsModule: String,
    viewModel: OlympicsViewModel,
    analyticsViewModel: AnalyticsViewModel,
) {
    // Ad slot names for the Olympics page
    val adSlotNames = numberedSlotNames(8, "/00000000/example-ad-unit/front_mid", "/sports/olympics")

    // The top bar hands innerPadding to its content lambda, and OlympicsFeed gets it so the feed
    // lays out below the bar. Callbacks and ad slot names pass through unchanged.
    DorrinoTopBar(
        title = "Olympics",
        navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
        onNavigationClick = onBack,
        actions = {},
        content = { innerPadding ->
            OlympicsFeed(
                innerPadding = innerPadding,
                uiState = uiState,
                viewModel = viewModel,
                analyticsViewModel = analyticsViewModel,
                snackBarHostState = snackBarHostState,
                adSlotNames = adSlotNames,
                olympicsModule = olympicsModule,
                onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                onModuleCardContent = onModuleCardContent,
                onItemClick = onItemClick,
                onVideoPlay = onVideoPlay,
                onSuggestMore = onSuggestMore,
                onSuggestLess = onSuggestLess,
            )
        },
    )
}

/**
 * Enqueues image requests for up to 20 items starting at index prefetchDistance, using each item
 * itself as the request data. Example: prefetchDistance 5 with 12 items gives end = min(25, 12) =
 * 12, so indices 5 through 11 are requested. A prefetchDistance at or past the list size gives an
 * empty range, and nothing is requested.
 */
@Composable
fun PrefetchImagesForUpcomingCards(
    items: List<Any>,
    prefetchDistance: Int,
) {
    val context = LocalContext.current
    // remember keeps one ImageLoader while this composable stays in composition, instead of
    // building a new one on each recomposition.
    val imageLoader = remember { ImageLoader.Builder(context).build() }

    // The effect restarts only when prefetchDistance or the list size changes. The constant 20 key
    // never changes, and replacing the items with a same-size list triggers no new requests.
    LaunchedEffect(prefetchDistance, items.size, 20) {
        // Enqueue image loads for the next cards
        val end = minOf(prefetchDistance + 20, items.size)
        for (index in prefetchDistance until end) {
            val item = items.getOrNull(index) ?: continue
            imageLoader.enqueue(ImageRequest.Builder(context).data(item).build())
        }
    }
}

/**
 * Finds content title by ID from modules list.
 */
fun findContentTitle(
    contentId: String?,
    modules: List<Module>,
): String {
    // All modules' content lists are flattened in order, with a null contentList counted as empty.
    // The first item whose id equals contentId wins, so a duplicated ID yields the earliest
    // module's title. No match or a null title returns an empty string.
    return modules.flatMap { it.contentList ?: emptyList() }
        .find { it.id == contentId }?.title ?: ""
}
