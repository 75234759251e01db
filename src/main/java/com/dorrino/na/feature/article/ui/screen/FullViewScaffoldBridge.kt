/*
 * Adapts FullViewScreen's plain values into the MutableState holders that the state-taking
 * FullViewScaffoldContent overload reads, then lays that content out inside the given padding.
 * Most flags are wrapped by stateOf, which keeps one remembered state per call site and rewrites
 * it on each composition, so the callee keeps reading the same state objects while their values
 * follow the screen. The bookmark flag is the exception: it is a local state, reset for each
 * article and overwritten by two effects. Nullable callbacks are wrapped so that a null one does
 * nothing when invoked.
 */
package com.dorrino.na.feature.article.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.taboola.android.TBLClassicComposeUnit
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.slideshow.ImageSlideshowSharedViewModel
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel

/**
 * FullViewScreen's scaffold content: turns the screen's values into the states
 * [FullViewScaffoldContent] reads and draws it inside [paddingValues].
 *
 * The bookmark flag follows the view model's [isBookmarked] and [showBookmarkSnackbar], which the
 * screen fills from the saved bookmarks; the bookmark snackbar shows while the view model holds a
 * bookmark change. A load error without a network is [hasLoadError]; any other error is
 * unexpected. Retry sends the screen's first request again (with [videoUrl]) unless one is under
 * way.
 */
@Composable
internal fun FullViewScaffoldContent(
    paddingValues: PaddingValues,
    articleId: String?,
    metadata: Metadata?,
    headline: String?,
    videoUrl: String?,
    listState: LazyListState,
    context: Context,
    isBookmarked: Boolean,
    hasLoadError: Boolean,
    isRefreshing: Boolean,
    isOffline: Boolean,
    isPaywalled: Boolean,
    videoSharedViewModel: VideoSharedViewModel,
    imageSlideshowViewModel: ImageSlideshowSharedViewModel,
    dropdownState: FullViewViewModel.DropdownState,
    articleVideoViewModel: ArticleVideoViewModel,
    content: FullContentModel?,
    viewModel: FullViewViewModel,
    uiState: UiState<FullContentModel>,
    showBookmarkSnackbar: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    analyticsViewModel: AnalyticsViewModel,
    preferencesViewModel: PreferencesViewModel,
    taboolaUnit: TBLClassicComposeUnit?,
    onBackClick: (() -> Unit)?,
    onLinkClick: (String, String?, String?) -> Unit,
    onNavigateToFullscreenImage: (String) -> Unit,
    onNavigateToFullscreenVideo: () -> Unit,
    onNavigateToFullscreenGallery: (() -> Unit)?,
    onNavigateToFullscreenArticleHeaderVideo: () -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    logger: Logger,
    onVideoPlay: (String, String) -> Unit,
) {
    // Keyed on articleId, so opening another article starts from a fresh false flag instead of
    // keeping the previous article's bookmark.
    val bookmarked = remember(articleId) { mutableStateOf(false) }
    // Each effect rewrites the flag only when its own keys change, so the flag holds whichever
    // input changed last; for example, isBookmarked true followed by the snackbar flag turning
    // from true to false leaves it false.
    LaunchedEffect(articleId, isBookmarked) { bookmarked.value = isBookmarked }
    // Reading showBookmarkSnackbar.value here makes a change to that state recompose this function
    // and restart the effect.
    LaunchedEffect(articleId, showBookmarkSnackbar.value) { bookmarked.value = showBookmarkSnackbar.value }
    // Collected as Compose state so that a new value from the view model recomposes here; it goes
    // on through stateOf as the callee's showBookmarkSnackbar.
    val bookmarkSnackbar = viewModel.bookmarkSnackbar.collectAsState()

    // The call returns a function of the padding, which is applied to paddingValues at once. A
    // null articleId goes down as an empty string, and a link tap keeps only its URL, with both
    // extra values null. loadEnabled is false while refreshing. hasUnexpectedError is true only
    // for an Error state without a load error: Error with hasLoadError false gives true, and Error
    // with it true gives false.
    FullViewScaffoldContent(
        onBackClick = { onBackClick?.invoke() },
        viewModel = viewModel,
        articleId = articleId.orEmpty(),
        metadata = metadata,
        context = context,
        analyticsViewModel = analyticsViewModel,
        content = content,
        preferencesViewModel = preferencesViewModel,
        headline = headline,
        videoSharedViewModel = videoSharedViewModel,
        imageSlideshowViewModel = imageSlideshowViewModel,
        articleVideoViewModel = articleVideoViewModel,
        listState = listState,
        itemContent = { },
        onLinkClick = { url -> onLinkClick(url, null, null) },
        onVideoPlay = onVideoPlay,
        onNavigateToFullscreenImage = onNavigateToFullscreenImage,
        onNavigateToFullscreenArticleHeaderVideo = onNavigateToFullscreenArticleHeaderVideo,
        onNavigateToFullscreenVideo = onNavigateToFullscreenVideo,
        onNavigateToFullscreenGallery = { onNavigateToFullscreenGallery?.invoke() },
        snackbarHostState = snackbarHostState,
        loadEnabled = stateOf(!isRefreshing),
        videoUrl = videoUrl,
        isBookmarked = bookmarked,
        dropdownState = stateOf<FullViewViewModel.DropdownState?>(dropdownState),
        uiState = stateOf(uiState),
        hasLoadError = stateOf(hasLoadError),
        hasUnexpectedError = stateOf(uiState is UiState.Error && !hasLoadError),
        taboolaUnit = taboolaUnit,
        showDropdownMenu = stateOf(true),
        showBookmarkSnackbar = stateOf(bookmarkSnackbar.value),
        logger = logger,
    )(paddingValues)
}

/** A state holding [value], updated to it on each composition. */
@Composable
private fun <T> stateOf(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }
