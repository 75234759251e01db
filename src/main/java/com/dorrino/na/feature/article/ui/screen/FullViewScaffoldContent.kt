/*
 * Draws the article screen's content area as a function object that takes the padding handed to
 * it. The screen is one column: a top bar, a sticky strip above the fold, the article body or the
 * error screens, and any pending snackbars. The caller owns every MutableState field. Reading a
 * `.value` here makes this composable recompose when that value changes. Writing `isBookmarked`
 * here is seen by the caller and by the other readers. Callbacks are built inside `remember` so
 * that the child composables get the same instances across recompositions until one of their keys
 * changes.
 */
package com.dorrino.na.feature.article.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.taboola.android.TBLClassicComposeUnit
import com.dorrino.na.android.components.AnalyticsLambda
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.components.ads.classificationPath
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.components.taboola.TaboolaView
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.full.state.FullViewUiAction
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.slideshow.ImageSlideshowSharedViewModel
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.feature.article.ui.components.ArticleTopBar
import com.dorrino.na.feature.article.ui.components.StickyATFView as renderStickyATF

class FullViewScaffoldContent(
    val onBackClick: () -> Unit,
    val viewModel: FullViewViewModel,
    val articleId: String,
    val metadata: Metadata?,
    val context: Context,
    val analyticsViewModel: AnalyticsViewModel,
    val content: FullContentModel?,
    val preferencesViewModel: PreferencesViewModel,
    val headline: String?,
    val videoSharedViewModel: VideoSharedViewModel,
    val imageSlideshowViewModel: ImageSlideshowSharedViewModel,
    val articleVideoViewModel: ArticleVideoViewModel,
    val listState: LazyListState,
    val itemContent: @Composable (String) -> Unit,
    val onLinkClick: ((String) -> Unit),
    val onVideoPlay: ((String, String) -> Unit),
    val onNavigateToFullscreenImage: (String) -> Unit,
    val onNavigateToFullscreenArticleHeaderVideo: () -> Unit,
    val onNavigateToFullscreenVideo: (() -> Unit),
    val onNavigateToFullscreenGallery: (() -> Unit),
    val snackbarHostState: SnackbarHostState,
    val loadEnabled: androidx.compose.runtime.MutableState<Boolean>,
    val videoUrl: String?,
    val isBookmarked: androidx.compose.runtime.MutableState<Boolean>,
    val dropdownState: MutableState<FullViewViewModel.DropdownState?>,
    val uiState: MutableState<UiState<FullContentModel>>,
    val hasLoadError: MutableState<Boolean>,
    val hasUnexpectedError: MutableState<Boolean>,
    val taboolaUnit: TBLClassicComposeUnit?,
    val showDropdownMenu: MutableState<Boolean>,
    val showBookmarkSnackbar: androidx.compose.runtime.MutableState<Boolean>,
    val logger: Logger
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The background is applied before the padding, so it fills the whole area including the
        // padded edges, while the padding only insets the children.
        val modifier: Modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.screenBackground, shape = RectangleShape)
            .padding(paddingValues = paddingValues)

        Column(modifier = modifier) {
            // The click flips the shared flag first and then sends the new value, so the action
            // carries the toggled state: a false flag becomes true and sends
            // `Bookmarked(articleId, true)`. `isBookmarked` is read at click time through its
            // MutableState, so it needs no `remember` key.
            val onBookmarkClick = remember(viewModel, articleId) {
                { isBookmarked.value = !isBookmarked.value; viewModel.onAction(FullViewUiAction.Bookmarked(articleId, isBookmarked.value)) }
            }
            // This is rebuilt only when one of its four keys changes, so `ArticleTopBar` keeps one
            // stable share callback across recompositions. The trailing number is passed as it
            // stands.
            val onShareClick = remember(metadata, context, analyticsViewModel, articleId) {
                androidx.compose.animation.core.MergedActionLambda(metadata, context, analyticsViewModel, articleId, 7)
            }
            // `content` is among the keys, so the callback is rebuilt once the article content
            // arrives or changes.
            val onSuggestionSelected = remember(viewModel, articleId, analyticsViewModel, metadata, content) {
                androidx.compose.foundation.lazy.grid.MergedCallbackLambda(viewModel, articleId, analyticsViewModel, metadata, content, 9)
            }
            // The two menu callbacks are the same type with the same `viewModel` and differ only
            // in their final argument.
            val onMenuOpen = remember(viewModel) { ArticleActionLambda(viewModel, 0) }
            val onMenuDismiss = remember(viewModel) { ArticleActionLambda(viewModel, 1) }
            // Reading the value here subscribes this scope, so a toggle recomposes the top bar
            // with the new value.
            val isBookmarkedValue = isBookmarked.value
            // The loading flag is true only while `uiState` holds a `UiState.Loading`. Any other
            // state passes false.
            ArticleTopBar(
                onBackClick,
                onBookmarkClick,
                onShareClick,
                onSuggestionSelected,
                onMenuOpen,
                onMenuDismiss,
                isBookmarkedValue,
                dropdownState.value,
                preferencesViewModel.topBarEnabled,
                uiState.value is UiState.Loading
            )

            // `content` stays null until it is loaded, so before then `classificationPath`
            // receives a null classification.
            val categorySanitized = classificationPath(content?.classification)
            // The two analytics callbacks differ only in their second argument. Each one is
            // remembered per `analyticsViewModel`.
            renderStickyATF(
                categorySanitized,
                remember(analyticsViewModel) { AnalyticsLambda(analyticsViewModel, 4, 0.toByte()) },
                remember(analyticsViewModel) { AnalyticsLambda(analyticsViewModel, 5, 0.toByte()) }
            )

            // The article body is only shown while neither error screen is visible.
            if (!hasLoadError.value && !hasUnexpectedError.value) {
                // The state is read inside this branch, so only while the body is shown does a
                // change to it recompose this part. `viewModel.uiState` is also passed further
                // down as a separate argument.
                val uiStateFromFlow = uiState.value

                FullViewContent(
                    videoSharedViewModel,
                    imageSlideshowViewModel,
                    viewModel,
                    articleVideoViewModel,
                    uiStateFromFlow,
                    articleId,
                    headline,
                    listState,
                    itemContent,
                    onLinkClick,
                    onVideoPlay,
                    onNavigateToFullscreenImage,
                    onNavigateToFullscreenArticleHeaderVideo,
                    onNavigateToFullscreenVideo,
                    onNavigateToFullscreenGallery,
                    viewModel.uiState,
                    onBackClick,
                    // The recommendations below the article; a null unit draws nothing.
                    { if (taboolaUnit != null) TaboolaView(taboolaUnit) }
                )
            } else Unit

            // The suggestion snackbar needs both the menu flag and a non-null dropdown state. With
            // either one missing, nothing is shown.
            if (showDropdownMenu.value) {
                dropdownState.value?.let { ShowSnackBarOnSuggestionSelected(it, snackbarHostState, viewModel, articleId) }
            } else Unit

            if (showBookmarkSnackbar.value) {
                // If `content` is still null, no snackbar is shown even when the flag is set.
                content?.let { loadedContent ->
                    val snackbarMessage: String = if (isBookmarked.value) {
                        context.getString(R.string.story_added_to_bookmarks)
                    } else {
                        context.getString(R.string.story_removed_from_bookmarks)
                    }

                    // With no keys, the same callback instance is kept for as long as this branch
                    // stays in composition. It writes straight into the shared bookmark state.
                    val onBookmarkChanged = remember {
                        { changed: Boolean -> isBookmarked.value = changed }
                    }

                    // The bookmark value passed here is the current one, while the callback lets
                    // the callee change it.
                    ProcessBookmarkAndShowSnackBar(
                        snackbarMessage,
                        articleId,
                        loadedContent,
                        snackbarHostState,
                        isBookmarked.value,
                        viewModel,
                        preferencesViewModel,
                        logger,
                        onBookmarkChanged
                    )
                }
            } else {
                if (showBookmarkSnackbar.value) {
                    throw NoWhenBranchMatchedException()
                }
            }

            // The error text is resolved with `stringResource` in composition, whereas the
            // snackbar text above comes from `context.getString`.
            if (hasLoadError.value) {
                val title: String = stringResource(R.string.unable_to_load_story)
                val message: String = stringResource(R.string.check_internet_connection)

                ErrorScreen(
                    title,
                    message,
                    R.drawable.ic_no_internet,
                    remember(loadEnabled, viewModel, articleId, videoUrl) {
                        // The trailing 0 here and the 1 in the unexpected-error loader are the
                        // only difference between the two retry callbacks. A new callback is built
                        // whenever loadEnabled, viewModel, articleId or videoUrl changes.
                        ArticlePageLoader(viewModel, articleId, videoUrl, loadEnabled, 0)
                    }
                )
            } else {
                if (hasLoadError.value) {
                    throw NoWhenBranchMatchedException()
                } else Unit
            }

            // This check is independent of the load-error check. When both flags are true, both
            // error screens are drawn one after the other in the column, and the article body
            // above is hidden.
            if (hasUnexpectedError.value) {
                val title: String = stringResource(R.string.something_went_wrong)
                val message: String = stringResource(R.string.unexpected_response_message)

                ErrorScreen(
                    title,
                    message,
                    R.drawable.ic_alert,
                    remember(loadEnabled, viewModel, articleId, videoUrl) {
                        // The retry callback uses the same four keys as the load-error retry, so
                        // it is rebuilt under the same conditions.
                        ArticlePageLoader(viewModel, articleId, videoUrl, loadEnabled, 1)
                    }
                )
            } else {
                if (hasUnexpectedError.value) {
                    throw NoWhenBranchMatchedException()
                } else Unit
            }
        }
    }
}
