/*
 * Shows one article video in a Media3 ExoPlayer hosted by a PlayerView, with a Compose overlay on
 * top for play/pause, mute, title, playback speed, fullscreen and seeking. State shared across
 * players (playing, paused, muted, title visibility, saved positions per slot, title text) lives
 * in VideoSharedViewModel: this composable collects those flows and writes back through its
 * methods. Local saveable state holds the duration, speed, menu and overlay visibility. The player
 * is built once, starting at the slot's saved position. A one-second loop writes its position back
 * to the view model, a listener marks it ready and reports the active slot, and leaving
 * composition releases it.
 */
package com.dorrino.na.core.ui.components.article

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.SubtitlesOff
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.util.FormatUtils
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive

/**
 * The position argument is the slot key into the view model's saved positions and is also attached
 * to the media item as its tag. onBack is the only action of the fullscreen button, in both inline
 * and fullscreen mode, so the caller decides which way to switch.
 */
@UnstableApi
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleVideoPlayer(
    url: String,
    title: String?,
    modifier: Modifier,
    position: Int,
    viewModel: VideoSharedViewModel,
    isFullScreen: Boolean,
    onBack: () -> Unit
){
    // Map from slot to saved playback time in ms. It is only read through .value at remember time,
    // so later changes here do not recompose this function by themselves.
    val videoPlayPositions = viewModel.videoPlayPositions
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Compares dp sizes, so a square screen counts as portrait.
    val isLandscape = configuration.screenWidthDp > configuration.screenHeightDp


    // Shared flags collected as Compose state. A change made through the view model by any player
    // recomposes this one.
    val isPlaying by viewModel.isPlaying.collectAsState()
    val isPaused by viewModel.isPaused.collectAsState()
    val isMuted by viewModel.isMuted.collectAsState()

    // Controls whether the title text appears at the bottom; the subtitles button flips it.
    val isGesturesControlsShown by viewModel.isGesturesControlsShown.collectAsState()
    val currentTitle by viewModel.videoTitle.collectAsState()

    // Starts from the saved position for this slot, or 0 ms if nothing has been saved yet, so the
    // first frame's timestamp and slider match the resume point. Made once per slot, and collected
    // only while this player is shown.
    val currentPosition = remember(position) {
        viewModel.currentPosition(position).stateIn(
            scope = viewModel.viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = videoPlayPositions.value[position] ?: 0L
        )
    }.collectAsState()


    //rethink default video duration
    var videoDuration by rememberSaveable { mutableLongStateOf(0L) }
    // Saveable, so after recreation the rebuilt player is given the last chosen speed in the
    // builder block below.
    var playbackSpeed by rememberSaveable { mutableFloatStateOf(1f) } // 1x as default
    // Open state of the speed dropdown, which only exists in fullscreen.
    var showSpeedMenu by rememberSaveable { mutableStateOf(false) }

    // Snapshot of the saved time for this slot, taken once per slot. It serves as the start point
    // for the media item and as the seek target in the polling effect.
    val playbackPosition = remember(position) { videoPlayPositions.value[position] ?: 0L }
    // Keyed on position, so it starts false for each new slot. Its change to true relaunches the
    // polling effect, which seeks again.
    var isPlayerReady by rememberSaveable(position) { mutableStateOf(false) }
    // Starts hidden, but the stop effect below turns it on whenever nothing is playing.
    var showControls by rememberSaveable { mutableStateOf(false) }

    // The same width feeds both spacers around the speed label, and collapses to 0 dp inline.
    val spacerWidth = if (isFullScreen) 6.dp else 0.dp

    // Fit in landscape fullscreen, fixed width in portrait fullscreen, fixed height inline
    var playerResizeMode = when {
        isFullScreen && isLandscape -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        // Portrait fullscreen, for example 400 x 800 dp, lands here because the landscape check
        // above failed.
        isFullScreen -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        else -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
    }

    // No keys, so the player is built once for as long as this call stays in composition. url,
    // isPaused, isMuted and playbackSpeed are read only here. Later changes reach the player only
    // through the effects and click handlers below.
    val exoPlayer = remember() {
        (ExoPlayer.Builder(context)
            .build()
            .apply {

                // setTag stores the slot index on the item so it travels with the media.
                val mediaItem = MediaItem.Builder()
                    .setUri(url)
                    .setTag(position)
                    .build()
                // The second argument is the start time in ms, for example 45000 resumes 45 s in.
                setMediaItem(mediaItem, playbackPosition) // To continue from saved position
                // Starts loading; reaching STATE_READY later triggers the listener registered
                // below.
                prepare()
                playWhenReady = !isPaused //not starts video instantly
                volume =
                    if (isMuted) 0f else 1f    // Set initial volume based on mute state
                // Applies the saved speed, so a recreated player keeps 1.5x rather than resetting
                // to 1x.
                setPlaybackSpeed(playbackSpeed)
            }
                )
    }

    // Only shouldDisplayPlayerView is changed in this file, in the dispose block below.
    var isPlayerViewDisplayed by remember {
        mutableStateOf(PlayerState(
            shouldDisplayPlayerView = true,
            shouldConfirmVideoPlayback = false,
            shouldIncreaseHeightToWrapHeight = false,
            shouldWidthToFitAvailable = false,
        )
        )
    }


    // Runs when this call leaves composition. After release() the player can no longer play, and
    // its loop and listener effects are torn down as well.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
            isPlayerViewDisplayed = isPlayerViewDisplayed.copy(shouldDisplayPlayerView = false)
        }
    }

    // Keyed on isPaused, so it runs at first composition and on every change. A pause issued by
    // another player or by toggle() reaches this player here.
    LaunchedEffect(isPaused) {
        exoPlayer.playWhenReady = !isPaused // Update playback state
    }


    // Show controls once playback stops
    LaunchedEffect(
        showControls,
        isPlaying
    ) {
        // Keyed on showControls as well, so hiding the overlay while stopped is undone. Tapping
        // the video while paused sets showControls to false, the effect relaunches, isPlaying is
        // still false, and the overlay comes back.
        if (!isPlaying) showControls = true
    }

    //dragging and pause or playing position behavior
    LaunchedEffect(exoPlayer, isPlayerReady) {
        // Runs at launch and again when isPlayerReady turns true, each time seeking to the slot's
        // snapshot time.
        exoPlayer.seekTo(playbackPosition)
        // Ends when a key changes or the call leaves composition, because isActive turns false on
        // cancellation.
        while (isActive) {
            // ExoPlayer reports a negative duration until it is known, so this becomes 0. With 0,
            // the slider stays at 0 and the timestamp reads the formatted 0 until media loads.
            videoDuration = exoPlayer.duration.coerceAtLeast(0L)
            // Saving the position once per second is what feeds the currentPosition flow that
            // drives the timestamp and the slider.
            viewModel.savePlayPosition(position, exoPlayer.currentPosition)
            delay(1000L)
        }
    }

    // Pushes the article title into shared state; the bottom caption reads it back through
    // videoTitle.
    LaunchedEffect(title) {
        viewModel.setTitle(title)
    }

    // Relaunches on each new position value, so the view model receives every update of the
    // collected flow.
    LaunchedEffect(currentPosition.value) {
        viewModel.updatePosition(currentPosition.value)
    }

    DisposableEffect(exoPlayer) {
        // Created per player and removed in onDispose, so a player never keeps this composable's
        // callbacks.
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // STATE_READY can come again after buffering. isPlayerReady is already true then,
                // so the loop is not relaunched, but setPosition is called again.
                if (playbackState == Player.STATE_READY) {
                    isPlayerReady = true
                    viewModel.setPosition(position)
                }
            }
        }
        // Added after the player was prepared, so it relies on preparation still being in progress
        // to catch the first STATE_READY.
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
        }
    }


    // The caller's modifier goes first, so its size or padding constrains the fillMaxSize that
    // follows.
    Box(
        modifier = modifier.then(Modifier.fillMaxSize()),
    ){
        // factory runs once per view. update re-applies the player and resize mode on each
        // recomposition, so switching fullscreen or rotating changes how the frame fits.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    player = exoPlayer
                    resizeMode = playerResizeMode
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // With indication null, a tap only flips the overlay, with no ripple drawn
                    // over the video.
                    showControls = !showControls
                },
            update = { playerView ->
                playerView.player = exoPlayer
                playerView.resizeMode = playerResizeMode
            }
        )

        // The caption needs the toggle on, a non-empty argument title and a non-empty shared
        // title. A null title here also hides the subtitles button, so the flag cannot be flipped
        // from this player.
        if (isGesturesControlsShown && !title.isNullOrEmpty() && !currentTitle.isNullOrEmpty()) {
            BoxWithConstraints(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
            ) {
                // Landscape fullscreen uses the larger speed-label size; other layouts use the
                // timestamp size.
                Text(
                    text = currentTitle.orEmpty(),
                    color = Color.White,
                    fontSize = if (isFullScreen && isLandscape) AppFontSize.speedLabel else AppFontSize.timestamp
                )
            }
        }

        // Controls overlay
        if (showControls) {
            // A 30% black scrim drawn over the whole video under the controls.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.30f), RectangleShape)
            ) {
                // Center play button
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(AppSpacing.playButtonSize)
                        .background(
                            Color.Transparent,
                            RectangleShape
                        )
                        .clickable {
                            // The view model decides how to play or pause using the player. The
                            // overlay is hidden, but the stop effect shows it again if the player
                            // ends up not playing.
                            viewModel.toggle(exoPlayer)
                            showControls = false
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The icon follows the shared paused flag, not isPlaying, so it reflects what
                    // was asked rather than buffering state.
                    Icon(
                        imageVector = if (!isPaused) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = if (!isPaused) {
                            stringResource(R.string.pause_button)
                        } else {
                            stringResource(R.string.play_button)
                        },
                        modifier = Modifier.size(AppSpacing.playIconSize),
                        tint = AppColors.playIconTint
                    )
                }


                // Bottom controls
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(AppSpacing.controlsPadding)
                ) {

                    // Timestamp and buttons
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(AppSpacing.controlsRowHeight),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Both values are in ms. The slider below uses the same pair: its value is
                        // position / duration, or 0 while the duration is 0. Dragging to 0.5 of a
                        // 120000 ms clip seeks to 60000 and keeps the overlay open.
                        Text(
                            text = "${FormatUtils.formatTime(currentPosition.value)} / ${
                                FormatUtils.formatTime(videoDuration)
                            }",
                            color = Color.White,
                            fontSize = AppFontSize.timestamp
                        )

                        // Buttons
                        Row {
                            // Mute button

                            IconButton(onClick = {
                                viewModel.micState(!isMuted)
                                exoPlayer.volume = if (!isMuted) 0f else 1f
                                showControls = false
                            }
                            ) {
                                // The click computes the volume from isMuted as read before
                                // micState takes effect. Tapping while unmuted sends true to the
                                // view model and sets volume 0.
                                Icon(
                                    imageVector = if (isMuted) {
                                        Icons.AutoMirrored.Filled.VolumeOff
                                    } else {
                                        Icons.AutoMirrored.Filled.VolumeUp
                                    },
                                    contentDescription = null,
                                    tint = Color.White
                                )
                            }

                            // Title toggle button
                            if (!title.isNullOrEmpty()) {
                                // Shown only for a non-empty title. The flag it flips is shared
                                // through the view model.
                                IconButton(
                                    onClick = {
                                        viewModel.setControls(!isGesturesControlsShown)
                                        showControls = false
                                    },
                                ) {
                                    Icon(
                                        imageVector = if (isGesturesControlsShown) {
                                            Icons.Filled.Subtitles
                                        } else {
                                            Icons.Filled.SubtitlesOff
                                        },
                                        contentDescription = null,
                                        tint = Color.White
                                    )
                                }
                            }

                            // Both the speed control and its leading spacer exist only in
                            // fullscreen.
                            if (isFullScreen) {
                                // Spacer for symmetric layout
                                Spacer(modifier = Modifier.width(spacerWidth))

                                // Playback speed control
                                Box {
                                    // 1 and 2 drop the decimal (1f shows "1X", 2f shows "2X").
                                    // Other speeds print the Float as is, so 0.75f shows "0.75X"
                                    // and 1.5f shows "1.5X".
                                    Text(
                                        text = "${if (playbackSpeed == 1f || playbackSpeed == 2f) {
                                            "${playbackSpeed.toInt()}"
                                        } else "$playbackSpeed"}X",
                                        modifier = Modifier
                                            .clickable {
                                                // Tapping the label opens or closes the menu only
                                                // while the overlay is shown.
                                                if (showControls) showSpeedMenu = !showSpeedMenu
                                            }
                                            .padding(vertical = AppSpacing.xSmall),
                                        color = Color.White,
                                        fontSize = AppFontSize.speedLabel,
                                        fontWeight = FontWeight.ExtraBold,
                                        lineHeight = AppFontSize.speedLabel,
                                        style = TextStyle(
                                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                                        )
                                    )


                                    // Placed inside the Box with the label, so the menu opens
                                    // anchored to the label.
                                    DropdownMenu(
                                        expanded = showSpeedMenu,
                                        onDismissRequest = { showSpeedMenu = false },
                                        modifier = Modifier.background(
                                            Color.Black.copy(alpha = 0.8f),
                                            RoundedCornerShape(AppSpacing.menuCornerRadius)
                                        )
                                    ) {
                                        // Picking a speed sets it on the player and in saveable
                                        // state, then closes both the menu and the overlay.
                                        listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f).forEach { speed ->
                                            DropdownMenuItem(
                                                text = { Text("${speed}X") },
                                                onClick = {
                                                    exoPlayer.playbackParameters =
                                                        PlaybackParameters(speed)
                                                    playbackSpeed = speed
                                                    showSpeedMenu = false
                                                    showControls = false
                                                }
                                            )
                                        }

                                    }
                                }
                            }

                            // Spacer for symmetric layout
                            Spacer(modifier = Modifier.width(spacerWidth))

                            // Fullscreen button
                            IconButton(
                                onClick = {
                                    onBack()
                                    showControls = false
                                },
                            ) {
                                // The icon shows which way the button will switch; the switch
                                // itself is left to onBack.
                                Icon(
                                    imageVector = if (isFullScreen) {
                                        Icons.Filled.FullscreenExit
                                    } else {
                                        Icons.Filled.Fullscreen
                                    },
                                    contentDescription = null,
                                    tint = Color.White
                                )
                            }

                        }

                    }


                    // Video progress slider
                    Slider(
                        value = if(videoDuration > 0)(currentPosition.value.toFloat() / videoDuration.toFloat())
                        else 0f,
                        onValueChange = { value ->
                            val newPosition = (value * videoDuration).toLong()
                            exoPlayer.seekTo(newPosition)
                            showControls = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = SliderDefaults.colors(
                            thumbColor = AppColors.sliderColor,
                            activeTrackColor = AppColors.sliderColor,
                            inactiveTrackColor = AppColors.sliderColor.copy(alpha = 0.3f)
                        ),
                        thumb = {
                            SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                        },
                        track = { sliderState ->
                            SliderDefaults.Track(sliderState = sliderState)
                        }
                    )

                    // Extra bottom room in fullscreen, a small gap inline.
                    Spacer(
                        modifier = Modifier.height(
                            if (isFullScreen) AppSpacing.fullScreenBottomSpacing else AppSpacing.xSmall
                        )
                    )
                }
            }
        }

    }

}
