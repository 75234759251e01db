/*
 * Draws the layer that sits on top of one vertical video: a centred play button, a back button or
 * "recent videos" header, a menu button, an action bar, a bottom shade, a caption pill, the
 * video's details and a progress bar. Screen orientation and smallest width set the padding and
 * decide whether details appear. state.showControls switches between the full control set and a
 * lone compact action bar. isLoading swaps the details and progress bar for placeholders. Every
 * tap goes out through the callbacks the caller passes in, and zIndex values set which bottom
 * elements draw on top.
 */
package com.dorrino.na.core.ui.components.verticalvideo.components

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.media3.exoplayer.ExoPlayer
import androidx.mediarouter.app.MediaRouteButton
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.util.constants.LocalBottomBarHeight
import com.dorrino.na.core.designsystem.components.custom.ActionCircle
import com.dorrino.na.core.designsystem.components.custom.PlayerProgressBar
import com.dorrino.na.core.designsystem.components.modules.onboarding.welcome.skeleton.AnimatedSkeletonBox
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.viewmodel.video.VideoUiState

/**
 * A shared video UI overlay component that provides video controls, loading states, and action buttons.
 *
 * @param model The video model containing video details
 * @param player The ExoPlayer instance for playback control and progress tracking
 * @param state The current UI state
 * @param showPlay Whether to show the play button overlay
 * @param subtitle Optional subtitle text
 * @param onToggleMute Callback for mute/unmute toggle
 * @param onShare Callback for sharing the video
 */
@Composable
internal fun VideoUIOverlay(
    model: VideoModel = VideoModel("", "", "", "", ""),
    player: ExoPlayer? = null,
    state: VideoUiState = VideoUiState(),
    showPlay: Boolean = false,
    subtitle: String? = null,
    isExpanded: Boolean = false,
    isLoading: Boolean = false,
    onClose: () -> Unit = {},
    onBack: (() -> Unit)? = {},
    showCloseButton: Boolean = false,
    index: Int = 0,
    selectedQuality: String? = null,
    showCaptions: Boolean = false,
    onAction: (MediaRouteButton) -> Unit = {},
    onToggleMute: () -> Unit,
    onSuggest: () -> Unit = {},
    onShare: () -> Unit = {},
    onSave: () -> Unit = {},
    onMenuAction: (MenuAction) -> Unit
) {
    // The configuration is read during composition, so turning the device recomposes the overlay
    // with the new orientation and widths.
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A device counts as a tablet only in landscape with a smallest width of at least 600 dp. A
    // 800 dp device held upright is not a tablet here. A phone in landscape with a smallest width
    // of 411 dp is landscape but not a tablet.
    val isTablet = isLandscape && configuration.smallestScreenWidthDp >= 600

    // The bottom bar height from the composition local is added to every bottom padding below,
    // which lifts the action bar and the info column above that bar.
    val bar = LocalBottomBarHeight.current
    // The first matching branch wins, and a tablet is always landscape, so tablets get
    // tabletPadding rather than largePadding. Portrait screens get no side padding.
    val horizontalPad = when {
        isTablet -> AppSpacing.tabletPadding
        isLandscape -> AppSpacing.largePadding
        else -> AppSpacing.none
    }
    // Only the bottom info column uses this inner padding: large on tablets, medium everywhere
    // else.
    val contentPad = if (isTablet) AppSpacing.largePadding else AppSpacing.mediumPadding
    // The action bar hands over its cast button once, when the button is made: each tap on it runs
    // onAction.
    val castOnTap: (MediaRouteButton) -> Unit = { button -> button.setOnClickListener { onAction(button) } }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (horizontalPad > AppSpacing.none) {
                    Modifier
                        .padding(horizontal = horizontalPad)
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The play button is centred and independent of showControls. Tapping it does nothing
        // while player is null.
        if (showPlay) {
            ActionCircle(
                modifier = Modifier
                    .size(AppSpacing.playButtonSize)
                    .align(Alignment.Center),
                onClick = { player?.play() },
                contentDescription = "Play"
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_play_button),
                    contentDescription = null
                )
            }
        }

        // With controls on, the overlay shows the top row and an action bar aligned to the
        // orientation. With controls off, it shows only a vertical, compact action bar in the
        // corner.
        if (state.showControls) {
            // The back button and the header never appear together. The close flag takes
            // precedence.
            if (showCloseButton) {
                ActionCircle(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(WindowInsets.statusBars.asPaddingValues())
                        .padding(start = AppSpacing.mediumPadding, top = AppSpacing.mediumPadding),
                    onClick = onBack,
                    contentDescription = "Close"
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_back),
                        contentDescription = null
                    )
                }
            } else {
                // The header and its dark shade appear only on the video at index 0, and only when
                // no back button is shown.
                if (index == 0) {
                    // Recent videos header for first video
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(AppSpacing.headerGradientHeight)
                            .background(
                                brush = Brush.verticalGradient(
                                    0f to Color.Black.copy(alpha = 0.75f),
                                    0.5f to Color.Black.copy(alpha = 0.5f),
                                    1f to Color.Transparent
                                )
                            )
                    )
                    Text(
                        text = stringResource(R.string.recent_videos),
                        color = AppColors.headerText,
                        style = AppTypography.header,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(WindowInsets.statusBars.asPaddingValues())
                            .padding(
                                start = if (isLandscape) {
                                    // Landscape uses the wider landscapePadding, matching the end
                                    // padding given to the menu button below.
                                    AppSpacing.landscapePadding
                                } else {
                                    AppSpacing.mediumPadding
                                },
                                top = AppSpacing.mediumPadding
                            )
                    )
                }
            }
            // The menu button stays at the top end whatever the close and index flags are. It
            // receives the same showControls value that got it into this branch.
            VideoMenuButton(
                sheetHeight = state.sheetHeight,
                captionsEnabled = state.captionsEnabled,
                controlsEnabled = state.showControls,
                onMenuAction = onMenuAction,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(WindowInsets.statusBars.asPaddingValues())
                    .padding(
                        top = AppSpacing.mediumPadding,
                        end = if (isLandscape) AppSpacing.landscapePadding else AppSpacing.mediumPadding
                    ),
            )
            // zIndex 2 draws the action bar above the info column, which sits at zIndex 1 and can
            // overlap the same bottom-end area.
            VideoActionBarLayout(
                state = state,
                aspectRatio = selectedQuality,
                isCompact = showCaptions,
                onCast = castOnTap,
                onToggleMute = onToggleMute,
                onSuggestMore = onSuggest,
                onSuggestLess = onShare,
                onUndoSuggest = onSave,
                onMenuAction = onMenuAction,
                isHorizontal = isLandscape,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = bar)
                    .zIndex(2f)
            )
        } else {
            // With controls hidden, the bar is wrapped in a Box so it can be pushed in from the
            // end and up by bar plus largePadding. At zIndex 3 it draws above everything else in
            // the overlay.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = AppSpacing.mediumPadding, bottom = bar + AppSpacing.largePadding)
                    .zIndex(3f)
            ) {
                // The arguments are passed by position, except the fixed vertical layout. The
                // third argument is always true here, unlike the showCaptions value passed in the
                // branch above.
                VideoActionBarLayout(
                    state, selectedQuality, true, castOnTap, onToggleMute, onSuggest, onShare, onSave, onMenuAction,
                    isHorizontal = false,
                )
            }
        }

        // Bottom shade behind the info and progress bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(AppSpacing.bottomGradientHeight)
                .background(
                    brush = Brush.verticalGradient(
                        0f to Color.Transparent,
                        1f to Color.Black.copy(alpha = 0.55f)
                    )
                )
        )

        // Holds the caption pill, the details and the progress bar, stacked upward from the bottom
        // edge. Its bottom padding includes the bottom bar height.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = contentPad, end = contentPad, bottom = bar + AppSpacing.controlsBottomPadding)
                .zIndex(1f)
        ) {
            // Subtitle video recap
            if (state.captionsEnabled && !subtitle.isNullOrBlank()) {
                // Subtitle text
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(AppSpacing.smallPadding))
                        .background(AppColors.subtitleBackground)
                        .padding(horizontal = AppSpacing.pillHorizontalPadding, vertical = AppSpacing.smallPadding)
                        .width(AppSpacing.subtitleWidth)
                ) {
                    // The outer check rules out null and blank text, so subtitle can be used as a
                    // String here. Longer text is cut to two lines with an ellipsis.
                    Text(
                        text = subtitle,
                        style = AppTypography.subtitle,
                        color = AppColors.subtitleText,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // This gap exists only when the pill is shown. Without captions, the details sit
                // directly above the progress spacing.
                Spacer(modifier = Modifier.height(AppSpacing.subtitleSpacing))
            }

            // Top info display
            if (state.showControls) {
                // Details are never shown on tablets, and on other devices only while controls are
                // on. The column then holds just the pill and the progress bar.
                if (!isTablet) {
                    if (!isLoading) {
                        // onClose is what runs when the details are expanded or collapsed. The 72
                        // dp end padding keeps the text short of the right edge, where the action
                        // bar sits.
                        VideoMetadataOverlay(
                            title = model.title,
                            contentSiteId = model.contentSiteId,
                            subtitle = model.description,
                            stationName = model.credit,
                            expanded = isExpanded,
                            onToggleExpand = onClose,
                            modifier = Modifier.padding(end = 72.dp),
                            publishedAt = model.updatedUtc,
                            location = model.location,
                        )
                    } else {
                        // The placeholder shows in the same spot while loading, so the column
                        // keeps a similar shape while data arrives.
                        VideoMetadataLoadingOverlay()
                    }
                }
            }
            // This spacer is always present. In the loading branch a second one follows it, which
            // doubles the gap above the skeleton bar.
            Spacer(modifier = Modifier.height(AppSpacing.progressSpacing))
            // YouTube-style progress bar at the very bottom
            if (!isLoading) {
                // The progress bar reads from player directly and may receive null when no player
                // has been supplied.
                PlayerProgressBar(
                    player = player,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppSpacing.progressBottomPadding),
                )
            } else {
                Spacer(modifier = Modifier.height(AppSpacing.progressSpacing))
                // A skeleton strip smallPadding tall stands in for the progress bar while loading,
                // with visibility forced on.
                AnimatedSkeletonBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppSpacing.smallPadding),
                    visibility = true,
                )
                // The trailing gap below the skeleton takes the place of the bottom padding that
                // PlayerProgressBar gets in the other branch.
                Spacer(modifier = Modifier.height(AppSpacing.mediumPadding))
            }
        }
    }
}
