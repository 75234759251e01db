/*
 * Lays out the radar's overlay controls in a box over the map: a top bar that is always shown and
 * a bottom panel that appears only while controlsVisible holds true. The place and the frame time
 * are collected from the radar view model. The frames, frame index, playback, loading and layer
 * arrive as untyped states that this function casts or compares. Close, my-location, the place
 * title and the play and clouds buttons report taps through the given callbacks. Only the slider
 * acts directly: it seeks the forecast player, whose index then comes back through
 * frameIndexState.
 */
package com.dorrino.na.feature.weather.ui.screen.radar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.weather.ui.screen.radar.forecastPlayer.ForecastPlayerViewModel
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * The radar's controls over its map: the top bar (close, the place shown, which opens the saved
 * places, and "my location"), and while [controlsVisible] the player (play or pause, the frames'
 * timeline, the time of the frame shown) and the clouds switch. Without frames the player says the radar is not available.
 * The states are the screen's: [frameIndexState] the frame shown (Int), [playbackState] whether it
 * plays (Boolean), [timelineState] the frames (List), [loadingState] whether the map is still
 * coming (Boolean), [legendState] the raster layer shown (String).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun InteractiveRadarContent(
    radarViewModel: InteractiveRadarViewModel,
    analytics: AnalyticsViewModel.WeatherTracker,
    forecastPlayerViewModel: ForecastPlayerViewModel,
    mapState: MutableState<Any>,
    markerState: MutableState<Any>,
    onCloudsToggle: () -> Unit,
    controlsVisible: MutableState<Boolean>,
    frameIndexState: State<Any>,
    playbackState: State<Any>,
    timelineState: State<Any>,
    loadingState: State<Any>,
    zoomState: MutableState<Any>,
    legendState: State<Any>,
    dialogState: MutableState<Any>,
    onPlayPause: () -> Unit,
    userLocationEnabled: MutableState<Any>,
    mapCenterState: MutableState<Any>,
    radarLayerState: MutableState<Any>,
    alertState: MutableState<Any>,
    isDialogVisible: MutableState<Boolean>,
    onClose: () -> Unit,
    onMyLocation: () -> Unit,
    onControlsToggle: () -> Unit,
    onLegendClick: () -> Unit,
    onPlaceClick: () -> Unit,
    onUserLocationToggle: () -> Unit,
    onSheetDismiss: () -> Unit,
) {
    // collectAsState recomposes the bar and the time label whenever the radar view model publishes
    // a new place or frame time.
    val place by radarViewModel.place.collectAsState()
    val frameTime by radarViewModel.frameTime.collectAsState()
    // The top bar keeps the box's default top-start position, while the bottom panel is aligned to
    // the bottom centre and drawn after it.
    Box(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(horizontal = AppSpacing.textSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClose) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.close_icon),
                    modifier = Modifier.size(AppSpacing.iconSize),
                    tint = AppColors.iconTint,
                )
            }
            // weight(1f) gives the title column all the width left between the two icon buttons,
            // and the whole column, title and place line, is one tap target.
            Column(modifier = Modifier.weight(1f).clickable(onClick = onPlaceClick)) {
                Text(
                    text = stringResource(R.string.interactive_radar_text),
                    color = AppColors.textPrimary,
                    style = AppTypography.alertTitle,
                )
                // Null parts are dropped: a place with only a city shows just the city, and a null
                // place shows an empty line.
                Text(
                    text = listOfNotNull(place?.city, place?.region).joinToString(", "),
                    color = AppColors.labelText,
                    style = AppTypography.bodyText,
                )
            }
            IconButton(onClick = onMyLocation) {
                Icon(
                    painter = painterResource(R.drawable.ic_location),
                    contentDescription = stringResource(R.string.my_location),
                    modifier = Modifier.size(AppSpacing.iconSize),
                    tint = AppColors.iconTint,
                )
            }
        }
        if (controlsVisible.value) {
            // timelineState must hold a List and frameIndexState an Int, or these casts throw;
            // playback counts as on only when it holds exactly true.
            val frames = timelineState.value as List<*>
            val frameIndex = frameIndexState.value as Int
            val isPlaying = playbackState.value == true
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(AppColors.surface)
                    .padding(AppSpacing.contentPadding),
            ) {
                Text(text = stringResource(R.string.timeline), color = AppColors.textPrimary, style = AppTypography.alertTitle)
                // The player needs at least two frames, since with one the slider's range would be
                // 0..0. With none or one, the unavailable message takes its place once loading is
                // over.
                if (frames.size > 1) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = onPlayPause) {
                            Icon(
                                painter = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                                contentDescription = stringResource(if (isPlaying) R.string.pause else R.string.play),
                                modifier = Modifier.size(AppSpacing.iconSize),
                                tint = AppColors.iconTint,
                            )
                        }
                        // steps counts the stops between the two ends, so frames.size - 2 gives
                        // one stop per frame. Five frames give the range 0..4 with three steps,
                        // stops 0 to 4. A drag to 2.6 rounds to frame 3 and seeks the player. The
                        // slider then shows whatever index the player reports back.
                        Slider(
                            value = frameIndex.toFloat(),
                            onValueChange = { forecastPlayerViewModel.seekTo(it.roundToInt()) },
                            valueRange = 0f..frames.lastIndex.toFloat(),
                            steps = (frames.size - 2).coerceAtLeast(0),
                            modifier = Modifier.weight(1f),
                        )
                        // The time is in epoch milliseconds and is shown in the device locale's
                        // short time form; no label is drawn while it is null.
                        frameTime?.let {
                            Text(
                                text = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(it)),
                                color = AppColors.labelText,
                                style = AppTypography.bodyText,
                            )
                        }
                    }
                } else if (loadingState.value != true) {
                    // Shown only when loadingState does not hold true, so the message stays hidden
                    // while the map view is still being set up.
                    Text(
                        text = stringResource(R.string.radar_unavailable_message),
                        color = AppColors.labelText,
                        style = AppTypography.bodyText,
                    )
                }
                // The button only calls onCloudsToggle; its check mark follows legendState, which
                // the screen fills from the radar view model's layer.
                TextButton(onClick = onCloudsToggle) {
                    Text(text = stringResource(R.string.clouds), color = AppColors.textPrimary)
                    // legendState holds Any, so this is a plain equality test against the layer
                    // name string.
                    if (legendState.value == InteractiveRadarViewModel.RADAR_OVER_SATELLITE) {
                        Icon(
                            painter = painterResource(R.drawable.ic_radar_check),
                            contentDescription = null,
                            modifier = Modifier.padding(start = AppSpacing.textSpacing).size(AppSpacing.iconSize),
                        )
                    }
                }
            }
        }
    }
}
