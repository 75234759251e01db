/*
 * Draws the layer that sits over an article video in Compose: a loading spinner, captions, and a
 * fading set of playback controls, all driven by state read from ArticleVideoViewModel.
 * ArticleVideoOverlay collects the view model's flows into Compose State and picks padding from
 * full-screen mode and orientation. It then hands most of that state to OverlayContent, which
 * stacks PlayPauseButton under a bottom row holding TimeLabel and ArticleVideoControls. Mute,
 * captions and play/pause taps go straight back to the view model, while full-screen and cast taps
 * go up through the caller's lambdas.
 */
package com.dorrino.na.core.ui.components.article.video

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.video.VideoCaptions
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.vizbee.VizbeeRemoteButton
import com.dorrino.na.core.ui.util.FormatUtils
import com.dorrino.na.core.ui.util.speedIconRes

/**
 * Builds two sibling Boxes: a spinner shown only while loading, then a full-size box on the video
 * background colour. Inside that box, captions are drawn first and the controls after, so the
 * controls paint over the captions.
 */
@Composable
fun ArticleVideoOverlay(
    articleVideoViewModel: ArticleVideoViewModel,
    onFullScreenToggle: (Boolean) -> Unit = {},
    onCastClick: (Boolean) -> Unit,
    isPlaying: Boolean = true,
    showControls: Boolean = true,
    isCaptionsOn: Boolean = true,
    showFullScreenButton: Boolean = true,
    showTimeLabel: Boolean,
    showCastButton: Boolean,
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // Reading LocalConfiguration makes this recompose on rotation, so the padding and caption
    // layout switch with orientation.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val isLoading by articleVideoViewModel.isLoading
    // collectAsState turns each flow into Compose State; these State objects, not their current
    // values, are passed down so children read them when they recompose.
    val playbackStatus = articleVideoViewModel.playbackStatus.collectAsState()
    val playbackSpeed = articleVideoViewModel.playbackSpeed.collectAsState()
    val captions = articleVideoViewModel.captionText.collectAsState()
    val isBuffering = articleVideoViewModel.isBuffering.collectAsState()
    val hasBeenReady: Boolean = articleVideoViewModel.hasBeenReady.value

    val isFullScreen = articleVideoViewModel.isFullScreen()
    val captionsEnabled = articleVideoViewModel.areCaptionsEnabled()
    // remember keeps these flags across recompositions; they start as false again whenever the
    // overlay leaves and re-enters composition.
    val showSpeedMenu = remember { mutableStateOf(false) }
    val showCastMenu = remember { mutableStateOf(false) }
    val portraitPadding = AppSpacing.overlayInset
    val landscapePadding = AppSpacing.landscapeInset
    val landscapeBottomPadding = AppSpacing.loadingIndicatorSize
    val portraitBottomPadding = AppSpacing.bottomControlsInset
    // Full screen in landscape gives landscapeInset at the sides, overlayInset on top and
    // loadingIndicatorSize at the bottom. Full screen in portrait gives overlayInset on three
    // sides and bottomControlsInset at the bottom. Inline playback gives overlayInset on all four
    // sides.
    val overlayPadding = if (articleVideoViewModel.isFullScreen()) {
        if (isLandscape) {
            PaddingValues(
                start = landscapePadding,
                top = portraitPadding,
                end = landscapePadding,
                bottom = landscapeBottomPadding
            )
        } else {
            PaddingValues(
                start = portraitPadding,
                top = portraitPadding,
                end = portraitPadding,
                bottom = portraitBottomPadding
            )
        }
    } else {
        PaddingValues(start = portraitPadding, top = portraitPadding, end = portraitPadding, bottom = portraitPadding)
    }

    // 1) Show loading spinner if needed
    if (isLoading) {
        // Centres the spinner in a box that fills the available space, tinted like the other
        // controls.
        Box(modifier = Modifier.fillMaxSize()) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(AppSpacing.loadingIndicatorSize)
                    .align(Alignment.Center),
                color = AppColors.videoControlTint
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.videoBackground, shape = RectangleShape)
    ) {

        // 2) Captions at the bottom; in full-screen portrait they fade in while the controls are hidden
        if (captionsEnabled && !captions.value.isNullOrEmpty()) {
            // In full-screen portrait, captions appear only while the controls are hidden and
            // nothing is loading, so the two never overlap at the bottom. They fade in over 250 ms
            // and out over 750 ms, the same timing the controls use.
            if (isFullScreen && !isLandscape) {
                AnimatedVisibility(
                    visible = !articleVideoViewModel.areControlsVisible() && !isLoading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart),
                    enter = fadeIn(animationSpec = tween(250)),
                    exit = fadeOut(animationSpec = tween(750))
                ) {
                    // The positional flags are the same ones the other branch would pass for
                    // full-screen portrait: full screen true, landscape false.
                    VideoCaptions(captions.value.orEmpty(), true, false)
                }
            } else {
                // In every other layout the captions stay on screen whether or not the controls
                // are visible. They are pinned to the bottom with bottomControlsInset below them,
                // landscapeInset at the sides in full screen and captionsInset at the sides
                // inline.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart)
                        .padding(
                            start = if (isFullScreen) AppSpacing.landscapeInset else AppSpacing.captionsInset,
                            end = if (isFullScreen) AppSpacing.landscapeInset else AppSpacing.captionsInset,
                            bottom = AppSpacing.bottomControlsInset
                        )
                ) {
                    VideoCaptions(captions.value.orEmpty(), isFullScreen, isLandscape)
                }
            }
        }

        // 3) Overlay controls (visible when the controls are shown and nothing is loading)
        AnimatedVisibility(
            visible = articleVideoViewModel.areControlsVisible() && !isLoading,
            enter = fadeIn(animationSpec = tween(250)),
            exit = fadeOut(animationSpec = tween(750))
        ) {
            // The arguments are positional and several are plain Booleans or lambdas that
            // type-check in any order, so their sequence must match OverlayContent's parameter
            // list exactly or flags will be silently swapped.
            OverlayContent(
                overlayPadding,
                articleVideoViewModel, showTimeLabel, onCastClick, isLandscape,
                isBuffering, context, captionsEnabled, isFullScreen, captions,
                showSpeedMenu, showFullScreenButton, onFullScreenToggle, showCastButton,
                showCastMenu, playbackStatus, playbackSpeed
            )
        }
    }
}

/**
 * Lays out the visible controls inside the chosen padding: a full-area play/pause layer, then a
 * bottom-aligned row on top of it. The state holders are passed in so this function does not
 * collect the flows a second time.
 */
@Composable
private fun OverlayContent(
    overlayPadding: PaddingValues,
    articleVideoViewModel: ArticleVideoViewModel,
    showTimeLabel: Boolean,
    onCastClick: (Boolean) -> Unit,
    isLandscape: Boolean,
    isBuffering: State<*>,
    context: Context,
    captionsEnabled: Boolean,
    isFullScreen: Boolean,
    captions: State<String?>,
    showSpeedMenu: MutableState<Boolean>,
    showFullScreenButton: Boolean,
    onFullScreenToggle: (Boolean) -> Unit,
    showCastButton: Boolean,
    showCastMenu: MutableState<Boolean>,
    playbackStatus: State<*>,
    playbackSpeed: State<Float>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(overlayPadding)
    ) {
        // Emitted before the Row, so inside this Box it is drawn underneath the bottom controls.
        PlayPauseButton(articleVideoViewModel)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When shown, the time label comes first in the row, so it sits at the left and the
            // controls take the remaining width.
            if (showTimeLabel) {
                TimeLabel(articleVideoViewModel)
            }
            // The speed callback only flips the showSpeedMenu flag owned by ArticleVideoOverlay;
            // it does not change the playback speed itself.
            ArticleVideoControls(
                articleVideoViewModel,
                onFullScreenToggle,
                { showSpeedMenu.value = !showSpeedMenu.value },
                showFullScreenButton,
                onCastClick,
                showCastButton,
            )
        }
    }
}

// Basic Controls
@Composable
fun ArticleVideoControls(
    articleVideoViewModel: ArticleVideoViewModel,
    onFullScreenToggle: (Boolean) -> Unit,
    onSpeedClick: () -> Unit,
    showFullScreenButton: Boolean,
    onCastClick: (Boolean) -> Unit,
    showCastButton: Boolean,
) {
    // Reads its own state from the view model instead of taking it from OverlayContent, so it can
    // also be used on its own. Playback speed is collected separately here.
    val muted = articleVideoViewModel.isMuted.value
    val captionsOn = articleVideoViewModel.areCaptionsEnabled()
    val fullScreen = articleVideoViewModel.isFullScreen()
    val hasBeenReady: Boolean = articleVideoViewModel.hasBeenReady.value
    val speed = articleVideoViewModel.playbackSpeed.collectAsState().value
    // Maps the current speed value to the drawable used for the speed icon.
    val speedIcon = speedIconRes(speed)

    // The Box fills whatever width the parent Row has left after the time label. The inner Row is
    // aligned to CenterEnd, so the buttons hug the right edge.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {

        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.controlsSpacing)
        ) {
            // Cast Button
            if (showCastButton) {
                // The Boolean that the remote button reports is forwarded unchanged to
                // onCastClick.
                VizbeeRemoteButton(
                    Modifier
                        .size(AppSpacing.castButtonSize),
                    true,
                    { onCastClick(it) },
                )
            }
            // Mute Button
            Icon(
                painter = if (muted)
                    painterResource(id = R.drawable.ic_volume_off)
                else
                    painterResource(id = R.drawable.ic_volume_on),
                contentDescription = if (muted) stringResource(R.string.unmute) else stringResource(R.string.mute),
                modifier = Modifier
                    .clickable { articleVideoViewModel.toggleMute() },
                tint = AppColors.videoControlTint
            )


            // toggleCaptions flips the same flag that ArticleVideoOverlay reads through
            // areCaptionsEnabled, which decides whether captions are drawn at all.
            Icon(
                painter = if (captionsOn)
                    painterResource(id = R.drawable.ic_closed_caption_on)
                else
                    painterResource(id = R.drawable.ic_closed_caption_off),
                contentDescription = if (captionsOn) stringResource(R.string.hide_captions) else stringResource(R.string.show_captions),
                modifier = Modifier
                    .clickable { articleVideoViewModel.toggleCaptions() },
                tint = AppColors.videoControlTint
            )

            // SPEED Button
            Icon(
                painter = painterResource(id = speedIcon),
                contentDescription = stringResource(R.string.speed, speed), // Accessibility support
                modifier = Modifier
                    .padding(AppSpacing.speedIconPadding)
                    .clickable { onSpeedClick() },
                tint = AppColors.speedIconTint
            )


            // Full Screen Toggle
            if (showFullScreenButton) {
                // Passes the negation of the current mode, so from inline playback it calls
                // onFullScreenToggle(true). The caller does the actual switch; this icon never
                // changes the view model's full-screen state.
                Icon(
                    painter = if (fullScreen)
                        painterResource(id = R.drawable.ic_fullscreen_exit)
                    else
                        painterResource(id = R.drawable.ic_fullscreen_enter),
                    contentDescription = if (fullScreen) stringResource(R.string.exit_full_screen) else stringResource(R.string.enter_full_screen),
                    modifier = Modifier
                        .padding(AppSpacing.fullScreenIconPadding)
                        .clickable(onClick = { onFullScreenToggle(!fullScreen) }),
                    tint = AppColors.videoControlTint
                )
            }
        }
    }
}

/**
 * Centres a large play or pause icon in a black box that fills the padded overlay area. Tapping
 * the icon asks the view model to toggle playback.
 */
@Composable
fun PlayPauseButton(
    articleVideoViewModel: ArticleVideoViewModel
) {
    Box(
        modifier = Modifier.fillMaxSize().background(
            Color.Black,
            shape = RectangleShape
        ),
        contentAlignment = Alignment.Center
    ) {

        // isPlaying() is read once per recomposition. The icon and its accessibility label follow
        // that value: pause while playing, play otherwise.
        articleVideoViewModel.isPlaying().also { isPlaying ->
            Icon(
                painter = if (isPlaying)
                    painterResource(id = R.drawable.ic_pause)
                else
                    painterResource(id = R.drawable.ic_play_64),
                contentDescription = if (isPlaying) stringResource(R.string.pause) else stringResource(R.string.play),
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(AppSpacing.playButtonSize)
                    .clickable { articleVideoViewModel.togglePlayPause() },
                tint = AppColors.videoControlTint
            )
        }

    }
}

/**
 * Collects the position and duration flows and shows them as the current time, a slash and the
 * total time, each formatted by FormatUtils.formatTime.
 */
@Composable
fun TimeLabel(articleVideoViewModel: ArticleVideoViewModel) {
    val currentPosition by articleVideoViewModel.currentPosition.collectAsState()
    val totalDuration by articleVideoViewModel.duration.collectAsState()

    // White text at the video-time font size, rebuilt every time either collected value changes.
    Text(
        text = FormatUtils.formatTime(currentPosition) + " / " + FormatUtils.formatTime(totalDuration),
        color = Color.White,
        fontSize = AppFontSize.videoTime
    )
}
