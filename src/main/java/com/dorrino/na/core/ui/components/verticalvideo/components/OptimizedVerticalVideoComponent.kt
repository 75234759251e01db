/*
 * Shows a vertically swiped feed of videos, one full-screen page per item, with every page's
 * player drawn from one shared player pool. OptimizedVerticalVideoComponent owns the pager, the
 * pool, the snackbar host and the screen-level state (orientation, full-screen flag, TV casting
 * session). It renders each item through VideoPage, passing down the pager state, the pool and the
 * view model's collected state. VideoPage binds one LightweightVideoPlayer to the captions, speed
 * and mute settings, draws the overlay, and runs polling loops that send start, play, quartile,
 * milestone, completion and exit analytics while its page is current. Menu taps from the overlay
 * go to handleMenuAction, which writes the view model's mutable UI state, records an interaction
 * and, for sharing, opens a chooser.
 */
package com.dorrino.na.core.ui.components.verticalvideo.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.util.ShareUrlUtils
import com.dorrino.na.core.common.util.constants.LocalOnFullScreenChanged
import com.dorrino.na.core.common.util.orientation.OrientationManager
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.adaptive.LocalDeviceType
import com.dorrino.na.core.ui.adaptive.isTablet
import com.dorrino.na.core.ui.components.vizbee.VizbeeOnScreenResume
import com.dorrino.na.core.ui.util.SystemBarsStyle
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.video.SuggestState
import com.dorrino.na.core.ui.viewmodel.video.VideoUiState
import com.dorrino.na.core.ui.viewmodel.video.VideoViewModel
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.vizbee.api.VizbeeContext
import tv.vizbee.api.session.SessionState
import tv.vizbee.api.session.SessionStateListener

/** 垂直视频播放组件：使用VerticalPager管理视频页面，绑定ExoPlayer，支持横竖屏切换 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OptimizedVerticalVideoComponent(
    videos: List<VideoModel>,
    source: String?,
    viewModel: VideoViewModel = hiltViewModel(),
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
    initialIndex: Int,
    seekPosition: Long?,
    onBack: (() -> Unit)?,
    onAction: () -> Unit = {},
    autoPlay: Boolean = true,
    onOpenVizbeePlayerScreen: (String) -> Unit,
) {
    val context = LocalContext.current
    // When LocalActivity gives nothing, this falls back to casting the context, so activity stays
    // null if neither is an Activity.
    val activity = LocalActivity.current ?: (context as? Activity)

    // Created once per composition of this component and released in a single step by the dispose
    // effect further down, so page changes never recreate the pool.
    val videoPlayerPool = remember { VideoPlayerPool(context, analyticsViewModel) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    SystemBarsStyle(false)

    // Prefer the page kept in the view model, then the requested index
    val startPage = remember(videos.size) {
        // Example with five videos (last is 4) and initialIndex 2: a saved index of 4 wins; a
        // saved 1 lies below the range, so 2 is used. With initialIndex 7 and saved 3, neither
        // range matches and saved ≤ last gives page 0. An empty list always yields 0.
        if (videos.isNotEmpty()) {
            val last = videos.lastIndex
            val savedIndex = viewModel.currentIndex
            when {
                savedIndex in initialIndex..last -> savedIndex
                initialIndex >= 0 && initialIndex <= last -> initialIndex
                savedIndex <= last -> 0
                else -> last
            }
        } else {
            0
        }
    }

    // The page count lambda reads videos.size on each call, so the pager follows the list as it
    // grows or shrinks.
    val pagerState = rememberPagerState(initialPage = startPage) { videos.size }

    // rememberPagerState keeps its page across recompositions, so when startPage is recomputed
    // after the list size changes, this jumps to it without animation.
    LaunchedEffect(startPage, videos.size) {
        if (pagerState.currentPage != startPage) {
            pagerState.scrollToPage(startPage)
        }
    }
    LaunchedEffect(pagerState) {
        // Copies every new current page into the view model, which is where startPage reads it
        // back when this component is composed again.
        snapshotFlow { pagerState.currentPage }.collect { viewModel.currentIndex = it }
    }
    LaunchedEffect(Unit) {
        // If a drag or fling ends with the pager between two pages (non-zero offset fraction),
        // this animates onto currentPage so no page is left partly scrolled.
        snapshotFlow { pagerState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling && pagerState.currentPageOffsetFraction != 0f) {
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage) }
            }
        }
    }

    val uiState by viewModel.uiState.collectAsState()
    val suggestState by viewModel.suggestState.collectAsState()

    val componentActivity = LocalContext.current as? ComponentActivity
    // Null when the context is not a ComponentActivity; every orientation call below then does
    // nothing through the safe calls.
    val orientationManager = componentActivity?.let { remember(it) { OrientationManager(it) } }

    val onFullScreenChanged = LocalOnFullScreenChanged.current
    val configuration = LocalConfiguration.current
    val isTablet = LocalDeviceType.current.isTablet()
    // Recomputed from the configuration on rotation, which re-keys the two effects below.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    LaunchedEffect(isLandscape) {
        onFullScreenChanged(isLandscape)
    }
    // The disposal captures the previous isLandscape value, so it runs both on rotation and when
    // the component leaves composition; only phones leaving landscape get their orientation
    // request reset, while the host is always told full screen is off.
    DisposableEffect(isLandscape) {
        onDispose {
            if (isLandscape && !isTablet) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            onFullScreenChanged(false)
        }
    }

    LaunchedEffect(pagerState.currentPage, videos) {
        val video = videos.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
        // Landscape is allowed only for videos that are not vertical; a page index outside the
        // list skips the update.
        orientationManager?.setLandscapeAllowed(!video.isVertical)
    }
    LaunchedEffect(pagerState.currentPage, videos.size) {
        // Example: with ten videos (lastIndex 9) onAction fires on pages 8 and 9, and again
        // whenever the list size changes while the user is still on one of them.
        if (videos.isNotEmpty() && pagerState.currentPage >= videos.lastIndex - 1) {
            onAction()
        }
    }
    // Runs only when the whole component leaves composition, so players and the orientation lock
    // survive page swipes.
    DisposableEffect(Unit) {
        onDispose {
            orientationManager?.release()
            videoPlayerPool.releaseAll()
        }
    }

    // Saveable, so the flag survives configuration changes such as rotation; it is set when the
    // cast screen opens and cleared on the next resume.
    var awaitingCastResult by rememberSaveable { mutableStateOf(false) }
    var castRequested by rememberSaveable { mutableStateOf(false) }

    val vizbeeCustomPlayerCardViewModel: VizbeeCustomPlayerCardViewModel = hiltViewModel()
    val vizbeeSessionManager = VizbeeContext.getInstance().sessionManager
    // Seeded from the connection at first composition; the session listener and the resume checks
    // below keep it current.
    val tvCastingSession = remember {
        mutableStateOf(
            vizbeeSessionManager != null && vizbeeSessionManager.isConnected
        )
    }
    // Holds the activity hosting the pager while it is on screen
    val activityHolder = remember { arrayOfNulls<Activity>(1) }

    DisposableEffect(vizbeeSessionManager) {
        // Only SESSION_CONNECTED sets the flag; every other state clears it. The listener is
        // removed on disposal or when the session manager instance changes.
        val listener = SessionStateListener { newState ->
            tvCastingSession.value = newState == SessionState.SESSION_CONNECTED
        }
        vizbeeSessionManager?.addSessionStateListener(listener)
        onDispose { vizbeeSessionManager?.removeSessionStateListener(listener) }
    }
    DisposableEffect(Unit) {
        activityHolder[0] = context as? Activity
        onDispose { activityHolder[0] = null }
    }

    val lifeCycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifeCycleOwner) {
        // On the first resume after the cast screen was opened, this clears the waiting flag and
        // re-reads the connection, so later resumes skip this path.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && awaitingCastResult) {
                awaitingCastResult = false
                tvCastingSession.value = VizbeeContext.getInstance().sessionManager?.isConnected == true
            }
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        onDispose { lifeCycleOwner.lifecycle.removeObserver(observer) }
    }

    VizbeeOnScreenResume {
        // Runs from the callback handed to VizbeeOnScreenResume and does not depend on
        // awaitingCastResult.
        tvCastingSession.value = VizbeeContext.getInstance().sessionManager?.isConnected == true
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // A fling moves at most one page, then snaps in 200 ms with ease-in-out.
        val flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(1),
            snapAnimationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
        )
        // One extra page on each side is composed, so neighbouring VideoPage compositions and
        // their players exist before they scroll into view. Keys are video ids, which must be
        // unique within the list, because the pager rejects duplicate keys.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.matchParentSize(),
            beyondViewportPageCount = 1,
            flingBehavior = flingBehavior,
            key = { page -> videos[page].id },
        ) { page ->
            VideoPage(
                model = videos[page], source = source, index = page, pageIndex = initialIndex,
                seekPosition = seekPosition, pagerState = pagerState, pool = videoPlayerPool, uiState = uiState,
                suggestState = suggestState, viewModel = viewModel, snackbarHostState = snackbarHostState,
                onBack = onBack, autoPlay = autoPlay, analyticsViewModel = analyticsViewModel,
                onAction = {
                    castRequested = true
                    if (tvCastingSession.value) {
                        // Only with a connected TV session: the page is marked as waiting for a
                        // cast result and the cast screen opens for this page's video id;
                        // otherwise only castRequested changes.
                        awaitingCastResult = true
                        onOpenVizbeePlayerScreen(videos[page].id)
                    }
                }
            )
        }
        // One host shared by all pages, pinned to the bottom with 32 dp padding, so the undo
        // snackbars from the suggest actions appear here.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            snackbar = { data -> Snackbar(snackbarData = data) },
        )
    }
}

/** 单屏视频页：承载播放器视图与文本信息；负责事件转交与按钮点击 */
@Composable
fun VideoPage(
    model: VideoModel,
    source: String?,
    index: Int,
    pageIndex: Int,
    seekPosition: Long?,
    pagerState: PagerState,
    pool: VideoPlayerPool,
    uiState: VideoUiState,
    suggestState: SuggestState,
    viewModel: VideoViewModel,
    snackbarHostState: SnackbarHostState,
    onBack: (() -> Unit)?,
    autoPlay: Boolean,
    analyticsViewModel: AnalyticsViewModel,
    onAction: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Derived from the pager on every recomposition; it gates the tracking loops and the exit
    // event below.
    val isCurrentPage = (pagerState.currentPage == index)
    // Changing this key resets the per-playback tracking state below
    var reloadKey by remember(index, model.url) { mutableIntStateOf(1) }
    var player by remember { mutableStateOf<ExoPlayer?>(null) }
    var hasError by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var showMoreMenu by remember { mutableStateOf(false) }
    val ctx = LocalActivity.current ?: LocalContext.current
    // Not keyed on reloadKey, so the start event is sent at most once for as long as this page's
    // remembered state lives.
    var startTracked by remember { mutableStateOf(false) }
    // This value and the four below are keyed on reloadKey, so each reload resets them and play,
    // completion, exit, watch time, quartiles and milestones are counted afresh.
    var playTracked by remember(reloadKey) { mutableStateOf(false) }
    var completionTracked by remember(reloadKey) { mutableStateOf(false) }
    var exitTracked by remember(reloadKey) { mutableStateOf(false) }
    var watchTimeMs by remember(reloadKey) { mutableStateOf(0L) }
    var trackedQuartiles by remember(reloadKey) { mutableStateOf(emptySet<Int>()) }
    var trackedMilestones by remember(reloadKey) { mutableStateOf(emptySet<Int>()) }
    val suggestMoreMessage = stringResource(R.string.suggest_more_message)
    val suggestLessMessage = stringResource(R.string.suggest_less_message)
    val undoLabel = stringResource(R.string.undo)
    var videoAspectRatio by remember { mutableStateOf<Float?>(0f) }
    val vizbeeCustomPlayerCardViewModel: VizbeeCustomPlayerCardViewModel = hiltViewModel()

    // Runs once per composition of the page, including neighbours composed ahead of being shown,
    // not only when the page becomes current.
    LaunchedEffect(Unit) {
        viewModel.onVideoDisplayed(model)
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .clipToBounds()
        .background(Color.Black)) {
        // Arguments are positional, so their order must match LightweightVideoPlayer's parameter
        // list.
        LightweightVideoPlayer(
            Modifier.fillMaxSize(),
            model.url,
            model.autoPlay,
            pagerState,
            index,
            pool,
            { failed ->
                hasError = failed
                // Every report with failed false bumps reloadKey, which resets the per-playback
                // tracking state.
                if (!failed) reloadKey++
            },
            { exoPlayer ->
                player = exoPlayer
                hasError = false
                errorMessage = null
                // Only the page whose index equals the caller's initial index seeks to
                // seekPosition; neighbouring pages are not seeked.
                if (index == pageIndex && seekPosition != null) {
                    exoPlayer.seekTo(seekPosition)
                }
                exoPlayer.setPlaybackSpeed(uiState.playbackSpeed)
                // A height of 0 (size not known yet) leaves the previous ratio; for example
                // 1080×1920 gives 0.5625.
                val size = exoPlayer.videoSize
                if (size.height > 0) {
                    videoAspectRatio = size.width.toFloat() / size.height
                }
            },
            model.isVertical,
            model.captionsVttUrl,
            viewModel,
        )

        LaunchedEffect(uiState.captionsEnabled, player) {
            val exoPlayer = player ?: return@LaunchedEffect
            // Text tracks are disabled whenever captions are off, and this reruns when the setting
            // changes or a new player arrives.
            exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !uiState.captionsEnabled)
                .build()
        }
        LaunchedEffect(uiState.playbackSpeed, player) {
            player?.setPlaybackSpeed(uiState.playbackSpeed)
        }
        LaunchedEffect(uiState.isMuted, player) {
            // Muting sets volume to 0 instead of pausing, so playback and the tracking loops
            // continue.
            player?.volume = if (uiState.isMuted) 0f else 1f
        }

        // Only the current page and its direct neighbours show the overlay
        val isNearby = remember(pagerState.currentPage) { abs(pagerState.currentPage - index) <= 1 }
        // Keyed on currentPage, so it is recomputed on each page change; with current page 5,
        // pages 4, 5 and 6 get the overlay, while other pages show only the black box and player,
        // with no tracking.
        if (isNearby) {
            // Example: 1080×1920 gives 0.5625, within 0.01, so "9:16"; a null or zero ratio falls
            // back to the model's aspectRatio.
            val effectiveAspectRatio =
                if (abs((videoAspectRatio ?: 0f) - 0.5625f) < 0.01f) "9:16" else model.aspectRatio
            VideoUIOverlay(
                model,
                player,
                uiState.copy(suggestState = suggestState),
                hasError,
                errorMessage,
                showMoreMenu,
                false,
                { showMoreMenu = !showMoreMenu },
                onBack,
                autoPlay,
                index,
                effectiveAspectRatio,
                vizbeeCustomPlayerCardViewModel.cardState.isCastEnabled,
                { _ ->
                    player?.pause()
                    // Local playback is paused even when no TV session is connected; in that case
                    // onAction only sets castRequested.
                    onAction()
                },
                {
                    // Passes the inverted mute flag; position and duration are null when no player
                    // is bound yet.
                    viewModel.toggleMute(
                        !uiState.isMuted, model, source, index, player?.currentPosition, player?.duration
                    )
                },
                {
                    viewModel.suggestMore(model, source, index, player?.currentPosition, player?.duration)
                    // showSnackbar suspends until the snackbar is dismissed; only tapping undo
                    // reverts the suggestion, and a timeout or swipe keeps it.
                    scope.launch {
                        val result = snackbarHostState.showSnackbar(
                            message = suggestMoreMessage,
                            actionLabel = undoLabel,
                            duration = SnackbarDuration.Short,
                        )
                        if (result == SnackbarResult.ActionPerformed) {
                            viewModel.undoSuggestion(model)
                        }
                    }
                },
                {
                    viewModel.suggestLess(model, source, index, player?.currentPosition, player?.duration)
                    scope.launch {
                        // Launched separately from the snackbar, so the move to the next page is
                        // not held back while showSnackbar suspends; an undo does not scroll back.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                    scope.launch {
                        val result = snackbarHostState.showSnackbar(
                            message = suggestLessMessage,
                            actionLabel = undoLabel,
                            duration = SnackbarDuration.Short,
                        )
                        if (result == SnackbarResult.ActionPerformed) {
                            viewModel.undoSuggestion(model)
                        }
                    }
                },
                { viewModel.onVideoTitleClicked(model) },
                { action -> handleMenuAction(action, viewModel, model, source, index, player, ctx) },
            )

            // All loops below exist only while this page is current; when it stops being current
            // they leave composition and their coroutines are cancelled.
            if (isCurrentPage) {
                LaunchedEffect(player) {
                    if (player != null && !startTracked) {
                        startTracked = true
                        viewModel.trackVideoStart(model, index)
                    }
                }
                LaunchedEffect(player, reloadKey) {
                    val exoPlayer = player ?: return@LaunchedEffect
                    // Polls every 500 ms until playback is first seen, sends one play event, then
                    // the loop ends.
                    while (!playTracked) {
                        if (exoPlayer.isPlaying) {
                            playTracked = true
                            viewModel.trackVideoPlay(model, source, index)
                        }
                        delay(500)
                    }
                }
                LaunchedEffect(player, reloadKey) {
                    val exoPlayer = player ?: return@LaunchedEffect
                    while (true) {
                        // Runs once per second; the returned set replaces the local one and is
                        // passed back on the next tick.
                        trackedQuartiles = viewModel.trackQuartiles(
                            model, source, index, exoPlayer.currentPosition, exoPlayer.duration, trackedQuartiles
                        )
                        delay(1000)
                    }
                }
                LaunchedEffect(player, reloadKey) {
                    val exoPlayer = player ?: return@LaunchedEffect
                    while (true) {
                        trackedMilestones = viewModel.trackMilestones(
                            model, source, index, exoPlayer.currentPosition, exoPlayer.duration, trackedMilestones
                        )
                        delay(1000)
                    }
                }
                LaunchedEffect(player, reloadKey) {
                    val exoPlayer = player ?: return@LaunchedEffect
                    while (true) {
                        if (exoPlayer.isPlaying) {
                            // Samples once a second and counts a whole second if the player is
                            // playing at that moment, so the total is only accurate to about one
                            // second.
                            watchTimeMs += 1000
                        }
                        delay(1000)
                    }
                }
                LaunchedEffect(player, reloadKey) {
                    val exoPlayer = player ?: return@LaunchedEffect
                    while (!completionTracked) {
                        // Marking exit as tracked here means the exit event below is not also sent
                        // for a completed video; the accumulated watch time goes with the
                        // completion.
                        if (exoPlayer.playbackState == Player.STATE_ENDED) {
                            completionTracked = true
                            exitTracked = true
                            viewModel.trackVideoComplete(model, source, index, watchTimeMs)
                        }
                        delay(500)
                    }
                }
            }

            // Keyed on the current page, so the disposal runs with the isCurrentPage value from
            // when this effect started. An exit is therefore sent when the user swipes away from
            // this page, or when the page leaves composition while current, at most once per
            // reload.
            DisposableEffect(pagerState.currentPage, model.id) {
                onDispose {
                    if (isCurrentPage && !exitTracked) {
                        exitTracked = true
                        viewModel.trackVideoExit(model, source, index, player?.currentPosition, watchTimeMs)
                    }
                }
            }
        }
    }
}

/** 处理来自视频UI的菜单动作：更新状态、上报并分享 */
fun handleMenuAction(
    action: MenuAction,
    viewModel: VideoViewModel,
    video: VideoModel,
    source: String?,
    index: Int,
    player: ExoPlayer?,
    ctx: Context?,
) {
    // Controls and speed are written straight into this state, while captions go through a view
    // model method.
    val state = viewModel.mutableUiState
    val analytics = viewModel.productAnalytics

    when (action) {
        is MenuAction.Captions -> {
            viewModel.toggleCaptions(
                action.enabled,
                video,
                source,
                index,
                player?.currentPosition,
                player?.duration,
                true,
            )
        }

        is MenuAction.Controls -> {
            val newControls = action.enabled
            // The analytics toggle state is the literal "On" or "Off".
            val newToggleState = if (newControls) "On" else "Off"
            state.update { it.copy(showControls = newControls) }
            val props = VideoViewModel.buildVideoProperties(
                video,
                source,
                index,
                player?.currentPosition,
                player?.duration
            ) + mapOf("interaction_type" to "Controls Toggled", "toggle_state" to newToggleState)
            analytics.trackVideoInteraction(props)
        }

        is MenuAction.Speed -> {
            // The old speed is read before the update, so the previous value is the real prior
            // one; for example 1.0 to 1.5 gives "1.5x" and previous "1.0x".
            val current = state.value
            val newSpeed = action.speed
            val newToggle = "${newSpeed}x"
            val oldToggle = "${current.playbackSpeed}x"
            state.update { it.copy(playbackSpeed = newSpeed) }
            val props = VideoViewModel.buildVideoProperties(
                video,
                source,
                index,
                player?.currentPosition,
                player?.duration
            ) + mapOf(
                "interaction_type" to "Playback Speed Toggled",
                "playback_toggle_state" to newToggle,
                "previous_playback_toggle_state" to oldToggle
            )
            analytics.trackVideoInteraction(props)
        }

        MenuAction.Share -> {
            analytics.trackVideoInteraction(
                VideoViewModel.buildVideoProperties(
                    video,
                    source,
                    index,
                    player?.currentPosition,
                    player?.duration
                ) + ("interaction_type" to "Content Shared")
            )
            // The share event is always recorded, but the chooser opens only when ctx is an
            // Activity.
            val intent = ShareUrlUtils.createShareIntent(video.title, video.url)
            (ctx as? Activity)?.startActivity(Intent.createChooser(intent, null))
        }
    }
}
