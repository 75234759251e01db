/*
 * Renders a full-screen overlay of cast playback controls from one CastPlayerState snapshot. It
 * never drives playback itself: each tap or seek goes out through the callback lambdas.
 * isConnected or hasError gates the main column. isLive tints the controls, replaces the elapsed
 * time with LIVE, disables the scrubber and turns rewind or seek into a snackbar. A remembered
 * local position is refreshed from each new reported position and overwritten while scrubbing, so
 * a drag shows at once before the device reports back. A URL-keyed failure flag picks between the
 * thumbnail and a station-logo placeholder.
 */
package com.dorrino.na.core.ui.components.vizbee

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.state.CastPlayerState
import com.dorrino.na.core.designsystem.components.custom.ActionCircle
import com.dorrino.na.core.designsystem.components.custom.VideoScrubber
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.model.StationLogo
import com.dorrino.na.core.ui.util.FormatUtils
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import kotlinx.coroutines.launch

/**
 * Full-screen overlay with the playback controls shown while a video is cast through Vizbee.
 */
@Composable
fun VizbeeCustomPlayerCard(
    state: CastPlayerState,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onDisconnect: () -> Unit,
    onSeekTo: (Long) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
) {
    // Captured once per composition and used for the total-duration label. The scrubber reads
    // state.durationMs directly, which is the same value.
    val durationMs = state.durationMs
    // A plain var, not remembered state, so it restarts from the reported position on every
    // recomposition. It is reassigned inside the scrubber box just before VideoScrubber reads it.
    var sliderPosition = state.positionMs

    // Icon and label come from the same isPlaying snapshot as the click handler, so a tap always
    // performs the action the icon shows.
    val playPauseIcon = if (state.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
    val playPauseAccessibilityLabel = if (state.isPlaying) "Pause" else "Play"
    // Only the rewind and play/pause icons use this tint; the cast icon is always tinted with
    // AppColors.controls.
    val controlsColor = if (state.isLive) AppColors.liveControls else AppColors.controls

    // Holds a position in milliseconds, not a length. It stays null until the LaunchedEffect first
    // runs, and every reader falls back to state.positionMs with ?:, so the first frame shows the
    // reported position.
    var videoDuration by remember { mutableStateOf<Long?>(null) }
    // Keyed on thumbnailUrl, so a new URL resets the flag and gets a fresh load attempt. For
    // example, after URL A fails, switching to URL B hides the placeholder again until B also
    // fails.
    var thumbnailLoadFailed by remember(state.thumbnailUrl) {
        mutableStateOf(false)
    }
    // True only for a non-empty URL that has not failed. While a load is still pending it is
    // already true, so the placeholder is not drawn.
    val showThumbnail = !state.thumbnailUrl.isNullOrEmpty() && !thumbnailLoadFailed

    // Refresh the local value whenever the reported position changes
    LaunchedEffect(state.positionMs) {
        // The effect restarts only when the reported position changes value, and then it discards
        // any scrubbed value. For example, after a scrub to 90_000, a report of 45_000 snaps the
        // label and scrubber back to 45_000. A repeated identical report does not restart the
        // effect, so the scrubbed value stays.
        videoDuration = state.positionMs
    }

    // Remembered so queued snackbars survive recomposition. The rewind button and the scrubber
    // share this one host.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed, so it must be launched from click
    // handlers in a scope tied to this composition.
    val scope = rememberCoroutineScope()
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the onClick and onSeek lambdas.
    val controlsUnavailableMessage = stringResource(R.string.snackbar_live_controls_unavailable)

    // Null when stationId is null or no entry matches. If several entries share an id, the first
    // one wins.
    val stationLogo = state.stationId?.let { stationId ->
        StationLogo.entries.firstOrNull { it.stationId == stationId }
    }
    // Resolved up front because painterResource is composable. A null here leaves the placeholder
    // as a plain coloured box.
    val stationLogoPainter = stationLogo?.let { painterResource(it.logoRes) }

    Box(
        modifier =
            modifier.fillMaxSize().background(
                AppColors.playerBackground,
                RectangleShape,
            ),
    ) {
        // Close button in the top-end corner
        ActionCircle(
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(WindowInsets.statusBars.asPaddingValues())
                    .padding(
                        start = AppSpacing.contentPadding,
                        top = AppSpacing.contentPadding,
                        end = AppSpacing.contentPadding,
                    ),
            onClick = onClose,
            contentDescription = "Close",
        ) {
            // contentDescription is null because the "Close" description is already passed to
            // ActionCircle.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
            )
        }

        // Title, thumbnail, device row and controls are composed only while connected or in
        // error; the close button and snackbar host sit outside this branch and are always
        // present.
        if (state.isConnected || state.hasError) {
            // Offsets the column below the status bar inset, then adds the extra top padding.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(WindowInsets.statusBars.asPaddingValues())
                        .padding(top = AppSpacing.contentTopPadding),
            ) {
                // A null title renders as an empty string, so the Text is still laid out and the
                // rows below do not shift.
                Text(
                    text = state.title ?: "",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = AppSpacing.contentPadding),
                    textAlign = TextAlign.Center,
                    style = AppTypography.title.copy(color = AppColors.textPrimary),
                )
                Text(
                    text = state.subtitle ?: "",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = AppSpacing.contentPadding),
                    textAlign = TextAlign.Center,
                    style = AppTypography.subtitle.copy(color = AppColors.textPrimary),
                )
                Spacer(Modifier.height(AppSpacing.contentPadding))
                // Thumbnail, with the station logo as a fallback when it is missing or fails to load
                Box(
                    modifier = Modifier.fillMaxWidth().height(AppSpacing.thumbnailHeight),
                ) {
                    // Composed for any non-empty URL, even after a failure, so the placeholder
                    // drawn later in this Box stacks on top of it.
                    if (!state.thumbnailUrl.isNullOrEmpty()) {
                        // A later success after a failure clears the flag and removes the
                        // placeholder.
                        AsyncImage(
                            model = state.thumbnailUrl,
                            contentDescription = "Video Thumbnail",
                            modifier = Modifier.fillMaxSize(),
                            onSuccess = { thumbnailLoadFailed = false },
                            onError = { thumbnailLoadFailed = true },
                        )
                    }

                    // Covers both a missing URL and a failed load.
                    if (!showThumbnail) {
                        Box(
                            modifier = Modifier.fillMaxSize().background(AppColors.thumbnailPlaceholder),
                        ) {
                            // The logo is drawn at 20% alpha with a tint, centred at a fixed size.
                            // It is omitted when no station matched.
                            stationLogoPainter?.let { painter ->
                                Image(
                                    painter = painter,
                                    contentDescription = "Video Thumbnail",
                                    modifier =
                                        Modifier
                                            .width(AppSpacing.logoWidth)
                                            .height(AppSpacing.logoHeight)
                                            .align(Alignment.Center),
                                    contentScale = ContentScale.Fit,
                                    alpha = 0.2f,
                                    colorFilter = ColorFilter.tint(AppColors.logoTint),
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(AppSpacing.sectionSpacing))
                // Cast device name
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.itemSpacing, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_cast),
                        contentDescription = "cast icon",
                        tint = AppColors.controls,
                    )
                    Text(
                        text = state.deviceName ?: "",
                        style = AppTypography.label.copy(color = AppColors.labelText),
                    )
                }
                Spacer(Modifier.height(AppSpacing.itemSpacing))
                // Only calls onDisconnect; the overlay does not close itself, which is left to
                // whatever updates state.
                Text(
                    text = "Disconnect",
                    modifier =
                        Modifier
                            .padding(AppSpacing.textPadding)
                            .align(Alignment.CenterHorizontally)
                            .clickable {
                                onDisconnect()
                            },
                    textAlign = TextAlign.Center,
                    style = AppTypography.label.copy(color = AppColors.disconnectText),
                )

                // Rewind and play/pause buttons
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth().padding(vertical = AppSpacing.sectionSpacing),
                ) {
                    // The rewind button's end is linked to the play/pause start, and play/pause is
                    // centred in the parent, so rewind sits just left of centre.
                    val (rewindButton, playPauseButton) = createRefs()
                    // Rewind steps back from the reported position, not from a scrubbed value.
                    IconButton(
                        onClick = {
                            if (state.isLive) {
                                // Live streams cannot seek, so the tap only queues the unavailable
                                // message.
                                scope.launch { snackbarHostState.showSnackbar(controlsUnavailableMessage) }
                            } else {
                                // Clamped at zero: 12_000 − 30_000 gives −18_000, which becomes 0,
                                // while 95_000 becomes 65_000.
                                onSeekTo((state.positionMs - 30_000L).coerceAtLeast(0L))
                            }
                        },
                        modifier =
                            Modifier.constrainAs(rewindButton) {
                                end.linkTo(playPauseButton.start)
                                centerVerticallyTo(parent)
                            },
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_replay_30),
                            contentDescription = "Rewind 30 seconds",
                            modifier = Modifier.size(AppSpacing.sectionSpacing),
                            tint = controlsColor,
                        )
                    }
                    // Decides from the current isPlaying snapshot, matching the icon chosen above.
                    IconButton(
                        onClick = {
                            if (state.isPlaying) onPause() else onPlay()
                        },
                        modifier =
                            Modifier.constrainAs(playPauseButton) {
                                centerTo(parent)
                            },
                    ) {
                        Icon(
                            painter = painterResource(playPauseIcon),
                            contentDescription = playPauseAccessibilityLabel,
                            tint = controlsColor,
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Two equal-weight boxes flank the fixed-width scrubber, so the scrubber stays
                    // centred whatever the label lengths.
                    Box(
                        modifier = Modifier.weight(1F),
                        contentAlignment = Alignment.CenterEnd,
                    ) {
                        // Left weighted box
                        val positionText =
                            if (state.isLive) {
                                "LIVE"
                            } else {
                                // Shows the scrubbed value while dragging, otherwise the last
                                // reported position.
                                FormatUtils.formatDuration(videoDuration ?: state.positionMs)
                            }
                        Text(
                            text = positionText,
                            style = AppTypography.label.copy(color = AppColors.labelText),
                            modifier = Modifier.padding(end = AppSpacing.textPadding),
                        )
                    }
                    Box(
                        modifier = Modifier.width(AppSpacing.scrubberWidth),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Middle fixed-width scrubber
                        sliderPosition = videoDuration ?: state.positionMs
                        // onScrub writes the drag position into local state so the label and thumb
                        // follow the finger, while onSeek commits it. enabled is false for live
                        // streams, yet onSeek still handles live by clearing the override and
                        // showing the snackbar.
                        VideoScrubber(
                            positionMs = sliderPosition,
                            durationMs = state.durationMs,
                            onScrub = { videoDuration = it },
                            onSeek = { position ->
                                if (state.isLive) {
                                    videoDuration = null
                                    scope.launch { snackbarHostState.showSnackbar(controlsUnavailableMessage) }
                                } else {
                                    // The scrubbed value stays in local state after this call
                                    // until the device reports a different position.
                                    onSeekTo(position)
                                }
                            },
                            enabled = !state.isLive,
                        )
                    }
                    // The duration text is hidden for live streams, but the weighted box still
                    // takes its space so the scrubber stays centred.
                    Box(
                        modifier = Modifier.weight(1F),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // Right weighted box
                        if (!state.isLive) {
                            // durationMs was captured at the top of the composition.
                            val positionText = FormatUtils.formatDuration(durationMs)
                            Text(
                                text = positionText,
                                style = AppTypography.label.copy(color = AppColors.labelText),
                                modifier = Modifier.padding(start = AppSpacing.textPadding),
                            )
                        }
                    }
                }
            }
        }

        // Placed outside the connection branch so messages still show, aligned bottom-centre above
        // the navigation bar inset.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = AppSpacing.contentPadding),
            snackbar = { data -> Snackbar(snackbarData = data) },
        )
    }
}
