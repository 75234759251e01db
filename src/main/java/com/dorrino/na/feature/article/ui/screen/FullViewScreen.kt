/*
 * Shows one full article: this composable collects the article, bookmark, dropdown and status
 * flows from its view models, starts loading whenever contentId changes, and passes everything to
 * FullViewScaffoldContent inside a Scaffold that owns the snackbar host. When the article has a
 * mobile URL it also builds a Taboola recommendation unit whose clicks go to onNavigateToArticle.
 * The snackbarHostState and showBookmarkSnackbar created here are shared with the bookmark and
 * suggestion helpers below. Those helpers run suspend snackbar flows: a bookmark change shows an
 * undo snackbar, and each undo flips the state and shows a new snackbar, until one is dismissed.
 */
package com.dorrino.na.feature.article.ui.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.doapps.android.mln.app.R
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.util.constants.LocalLogger
import com.dorrino.na.core.common.util.network.getStatusFromConnectivityManager
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.FullContentRequest
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.components.onBackNavigation
import com.dorrino.na.core.ui.util.SystemBarsStyle
import com.dorrino.na.core.ui.util.isBookmarkedWithLoggerToBookMarkedAdaptor
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.full.state.FullViewUiAction
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiAction
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import com.dorrino.na.core.ui.viewmodel.slideshow.ImageSlideshowSharedViewModel
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import kotlinx.coroutines.delay

/**
 * Full View Screen
 * Orchestrates the full article view
 *
 * Responsibilities:
 * - Hilt ViewModel injection
 * - State collection and delegation
 * - Navigation orchestration
 * - Scaffold and snackbar host
 */
@Composable
fun FullViewScreen(
    viewModel: FullViewViewModel = hiltViewModel(),
    preferencesViewModel: PreferencesViewModel = hiltViewModel(), // to load bookmarks data
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
    videoSharedViewModel: VideoSharedViewModel,
    imageSlideshowSharedViewModel: ImageSlideshowSharedViewModel,
    articleVideoViewModel: ArticleVideoViewModel,
    contentId: String?,
    contentType: String?,
    videoUrl: String?,
    onNavigateToArticle: (String, String?, String?) -> Unit,
    onNavigateToFullscreenImage: (String) -> Unit,
    onNavigateToFullscreenVideo: () -> Unit,
    onNavigateToFullscreenGallery: (() -> Unit)?,
    onNavigateToFullscreenArticleHeaderVideo: () -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String, String) -> Unit,
    onBackClick: (() -> Unit)?
) {

    SystemBarsStyle(true)

    val fullViewState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val logger = LocalLogger.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed by contentId, so opening a different article starts with a fresh scroll position. The
    // saver keeps the position across recreation of the same article.
    val listState = rememberSaveable(contentId, saver = LazyListState.Saver) {
        LazyListState()
    }
    // Only a Success state yields content; loading and error states give null, and then metadata
    // and the Taboola unit are null too.
    val content = fullViewState.value.let {
        when (it) {
            is UiState.Success<*> -> {
                it.data as FullContentModel?
            }

            else -> {
                null
            }
        }
    }

    // Its value is the key of the second LaunchedEffect below, so each new preferences state
    // recomputes showBookmarkSnackbar.
    val preferencesUiState: State<PreferencesUiModel?> = preferencesViewModel.uiState.collectAsState()

    val metadata = content?.metadata

    val isBookmarked by viewModel.isBookmarked.collectAsStateWithLifecycle()
    // Holds the result of isBookmarkedWithLoggerToBookMarkedAdaptor. It is recomputed when
    // contentId changes and on every preferences state change, and passed down so the content can
    // read and write it.
    val showBookmarkSnackbar = remember { mutableStateOf(false) }

    // Built only when the mobile URL is neither null nor empty; otherwise taboolaUnit is null. The
    // page URL is the fixed prefix joined to the mobile URL, so "/news/a" gives
    // "station.example/news/a".
    var taboolaResult = if (!metadata?.url?.mobileUrl.isNullOrEmpty()) {
        val page = Taboola.getClassicPage("station.example" + metadata?.url?.mobileUrl, "article")
        page.buildComposeUnit(
            context,
            "Below Article App Feed",
            "alternating-thumbnails-a",
            2,
            object : TBLClassicListener() {
                // A click on a recommended item navigates inside the app using the click URL, with
                // a null URL passed as "". It reuses this screen's contentType and videoUrl.
                override fun onItemClick(
                    placementName: String?,
                    itemId: String?,
                    clickUrl: String?,
                    isOrganic: Boolean,
                    customData: String?
                ): Boolean {
                    onNavigateToArticle(
                        clickUrl.orEmpty(),
                        contentType,
                        videoUrl
                    )
                    return false
                }
            }
        )
    } else null

    // Handle BackHandler
    BackHandler {
        // The video view model is told about the back press before the optional back callback
        // runs. This handler runs whatever the load state is.
        articleVideoViewModel.onBack()
        onBackClick?.invoke()
    }

    // Reload everything when contentId changes (new article)
    LaunchedEffect(contentId) {
        // 1. Load article
        viewModel.onAction(
            FullViewUiAction.LoadArticlePage(
                FullContentRequest(contentId, videoUrl, "287")
            )
        )

        // 2. Load bookmarks
        preferencesViewModel.onAction(PreferencesUiAction.LoadBookmarks)

        // 3. Recalculate bookmark state
        showBookmarkSnackbar.value = isBookmarkedWithLoggerToBookMarkedAdaptor(contentId, preferencesViewModel, logger)
        // Connection status is read once per article load, not tracked continuously here.
        val connectionStatus = getStatusFromConnectivityManager(context)
        viewModel.connectionStatusTracker.update(connectionStatus)

        // Track article visit
        viewModel.trackArticleVisit(contentId)

        articleVideoViewModel.setContentId(contentId)
        articleVideoViewModel.setHeadline(contentType)
    }

    // After LoadBookmarks produces a new preferences state, the bookmark flag is read again, so it
    // reflects loaded data rather than the state at launch.
    LaunchedEffect(preferencesUiState.value) {
        showBookmarkSnackbar.value = isBookmarkedWithLoggerToBookMarkedAdaptor(contentId, preferencesViewModel, logger)
    }

    val dropdownState = viewModel.dropdownState.collectAsState()
    // These flows start as false until their first emission, so error, refresh, offline and
    // paywall UI stay hidden during the first frame.
    val hasLoadError = viewModel.hasLoadError.collectAsState(false)
    val isRefreshing = viewModel.isRefreshing.collectAsState(false)
    val isOffline = viewModel.isOffline.collectAsState(false)
    val isPaywalled = viewModel.isPaywalled.collectAsState(false)

    Scaffold(
        modifier = Modifier.fillMaxSize().onBackNavigation {
            // Unlike the BackHandler, this back path calls onBackClick only once the article has
            // loaded. It also skips articleVideoViewModel.onBack().
            if (fullViewState.value is UiState.Success<*>) onBackClick?.invoke()
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }
    ) { paddingValues ->
        FullViewScaffoldContent(
            paddingValues = paddingValues,
            articleId = contentId,
            metadata = content?.metadata,
            headline = contentType,
            videoUrl = videoUrl,
            listState = listState,
            context = context,
            isBookmarked = isBookmarked,
            hasLoadError = hasLoadError.value,
            isRefreshing = isRefreshing.value,
            isOffline = isOffline.value,
            isPaywalled = isPaywalled.value,
            videoSharedViewModel = videoSharedViewModel,
            imageSlideshowViewModel = imageSlideshowSharedViewModel,
            dropdownState = dropdownState.value,
            articleVideoViewModel = articleVideoViewModel,
            content = content,
            viewModel = viewModel,
            uiState = fullViewState.value,
            showBookmarkSnackbar = showBookmarkSnackbar,
            snackbarHostState = snackbarHostState,
            analyticsViewModel = analyticsViewModel,
            preferencesViewModel = preferencesViewModel,
            taboolaUnit = taboolaResult,
            onBackClick = onBackClick,

            onLinkClick = onNavigateToArticle,

            onNavigateToFullscreenImage = onNavigateToFullscreenImage,
            onNavigateToFullscreenVideo = onNavigateToFullscreenVideo,
            onNavigateToFullscreenGallery = onNavigateToFullscreenGallery,
            onNavigateToFullscreenArticleHeaderVideo = onNavigateToFullscreenArticleHeaderVideo,
            onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
            logger = logger,
            onVideoPlay = onVideoPlay
        )
    }

}

/**
 * LaunchedEffect(Unit) starts the bookmark flow once, when this composable enters composition, and
 * uses the arguments from that first composition. To start another flow, the caller must remove
 * this composable and add it again.
 */
@Composable
internal fun ProcessBookmarkAndShowSnackBar(
    message: String,
    bookmarkId: String,
    content: FullContentModel,
    snackbarHostState: SnackbarHostState,
    isBookmarked: Boolean,
    viewModel: FullViewViewModel,
    preferencesViewModel: PreferencesViewModel,
    logger: Logger,
    onBookmarkChanged: (isBookMarked: Boolean) -> Unit
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        processBookmarkAndShowSnackBar(
            message = message,
            bookmarkId = bookmarkId,
            content = content,
            snackbarHostState = snackbarHostState,
            isBookmarked = isBookmarked,
            viewModel = viewModel,
            preferencesViewModel = preferencesViewModel,
            logger = logger,
            onBookmarkChanged = onBookmarkChanged,
            context = context
        )
    }
}

/**
 * Stores or removes a bookmark and shows an undo snackbar. An undo reverses the change and calls
 * this function again with the flag inverted. For example, a save (true) then undo removes the
 * bookmark and reports false, waits 300 ms, then shows a "removed" snackbar; a second undo saves
 * it again through the limit check. The chain ends at the first snackbar closed without its
 * action.
 */
private suspend fun processBookmarkAndShowSnackBar(
    message: String,
    bookmarkId: String,
    content: FullContentModel,
    snackbarHostState: SnackbarHostState,
    isBookmarked: Boolean,
    viewModel: FullViewViewModel,
    preferencesViewModel: PreferencesViewModel,
    logger: Logger,
    onBookmarkChanged: (isBookMarked: Boolean) -> Unit,
    context: Context
) {
    // Works on a mutable copy of the props, so the flag and module name can be set before
    // dispatch.
    val bookmarkProps = preferencesViewModel.getBookmarkProps(content).toMutableMap()
    bookmarkProps["is_saved"] = isBookmarked
    bookmarkProps["module_name"] = "ARTICLE"
    if (isBookmarked) {
        // Reads the current preferences snapshot directly rather than collecting it, so the count
        // is whatever is loaded at this moment.
        val preferencesUiModel = preferencesViewModel.uiState.value
        // At 500 or more stored bookmarks nothing is stored and no undo snackbar is shown; after
        // the limit snackbar the bookmark flag goes back to false and the chain ends. The limit
        // also applies when an undo re-adds a bookmark.
        if (preferencesUiModel.bookmarks.size >= 500) {
            // Suspends until the long limit snackbar closes; only then is the flag reset and the
            // view model notified.
            showBookmarkLimitReachedSnackbar(context, snackbarHostState)
            logger.d("Cannot bookmark content: 500 Bookmarks Limit Reached")
            onBookmarkChanged(false)
            viewModel.onSnackbarDismissedAfterBookmark()
            return
        }
        logger.d("Bookmarking content: bookmarkId: $bookmarkId")
    } else {
        logger.d("Removing bookmark: bookmarkId: $bookmarkId")
    }
    // The change is dispatched before the snackbar appears, so undo must send a reversing action
    // rather than cancel a pending one.
    preferencesViewModel.onAction(PreferencesUiAction.OnBookmark(bookmarkProps))

    // Suspends until the snackbar times out, is swiped away or its undo action is tapped.
    val snackbarResult = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = context.getString(R.string.undo),
        duration = SnackbarDuration.Short
    )

    when (snackbarResult) {
        SnackbarResult.ActionPerformed -> {

            // The reversing props are fresh from getBookmarkProps with only is_saved set;
            // module_name is not added here.
            val bookmarkProps = preferencesViewModel.getBookmarkProps(content).toMutableMap()
            bookmarkProps["is_saved"] = !isBookmarked
            preferencesViewModel.onAction(PreferencesUiAction.OnBookmark(bookmarkProps))

            if (isBookmarked) {
                logger.d("Undo called. Removing bookmark: bookmarkId: $bookmarkId")
            } else {
                logger.d("Undo called. Bookmarking content: bookmarkId: $bookmarkId")

            }
            // Worded for the state after the undo: undoing a save shows the "removed" message, and
            // undoing a removal shows the "added" message.
            val undoMessage = if (isBookmarked) context.getString(R.string.story_removed_from_bookmarks) else context.getString(R.string.story_added_to_bookmarks)
            // Closes any snackbar still on screen so the follow-up snackbar does not queue behind
            // it.
            snackbarHostState.currentSnackbarData?.dismiss()
            // The view model and the caller's callback both get the reverted state before the
            // follow-up snackbar appears.
            viewModel.onAction(FullViewUiAction.Bookmarked(bookmarkId = bookmarkId, shouldBookmark = !isBookmarked))
            onBookmarkChanged(!isBookmarked)

            // Short pause before showing the follow-up snackbar
            delay(300)

            // Show the reverted state with its own undo option
            processBookmarkAndShowSnackBar(
                message = undoMessage,
                bookmarkId = bookmarkId,
                content = content,
                snackbarHostState = snackbarHostState,
                isBookmarked = !isBookmarked,
                viewModel = viewModel,
                preferencesViewModel = preferencesViewModel,
                logger = logger,
                onBookmarkChanged = onBookmarkChanged,
                context = context
            )
        }
        SnackbarResult.Dismissed -> {
            // Ends the chain; the view model is notified only when the user does not undo.
            viewModel.onSnackbarDismissedAfterBookmark()
        }
    }
}

/**
 * Shows a snackbar only while a suggestion option is set. Because the effect sits inside the
 * condition, a return to NOTHING removes it from composition and cancels a snackbar that is still
 * showing.
 */
@Composable
internal fun ShowSnackBarOnSuggestionSelected(
    dropdownState: FullViewViewModel.DropdownState,
    snackbarHostState: SnackbarHostState,
    viewModel: FullViewViewModel,
    contentId: String
) {
    val context = LocalContext.current
    if (dropdownState.suggestionOption != Suggestions.NOTHING) {
        LaunchedEffect(Unit) {
            // SUGGEST_MORE picks the "more" text; every other option except NOTHING picks the
            // "less" text.
            val message = if (dropdownState.suggestionOption == Suggestions.SUGGEST_MORE) {
                context.getString(R.string.we_will_suggest_more_stories_like_this)
            } else {
                context.getString(R.string.we_will_suggest_less_stories_like_this)
            }

            val snackbarResult = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = context.getString(R.string.undo),
                duration = SnackbarDuration.Short
            )
            // Called once the snackbar closes, for either result, before any undo is dispatched.
            viewModel.onSnackbarDismissedAfterSuggestion()

            when (snackbarResult) {
                SnackbarResult.ActionPerformed -> {
                    // Undo asks the view model to revert the suggestion for this contentId; a
                    // plain dismissal does nothing further.
                    viewModel.onAction(FullViewUiAction.UndoSuggestionSelected(contentId))
                }
                SnackbarResult.Dismissed -> {

                }
            }

        }
    }
}

/**
 * With no action label the user cannot pick an action, and the caller ignores the result; it only
 * suspends for the long duration.
 */
private suspend fun showBookmarkLimitReachedSnackbar(context: Context, snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(
        message = context.getString(R.string.maximum_bookmarks_reached),
        actionLabel = null,
        duration = SnackbarDuration.Long
    )
}
