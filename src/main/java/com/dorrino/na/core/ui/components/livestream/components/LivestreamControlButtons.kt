/*
 * Draws the livestream player's bottom-right control row over the padded player area: an optional
 * cast button, then mute, closed captions and fullscreen. Fullscreen state is collected from the
 * view model's isFullscreen flow. It drives the fullscreen icon and is one of the conditions for
 * offering casting. Mute and caption icons come from direct isMuted and isCaptionsOn calls, not
 * from collected state, and clicks go back to the view model's toggles. A fullscreen click calls
 * the caller's onFullscreenClick first and then flips the view model's flag.
 */
package com.dorrino.na.core.ui.components.livestream.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.launchdarkly.rememberLDManager
import com.dorrino.na.core.ui.components.livestream.LivestreamViewModel
import com.dorrino.na.core.ui.components.vizbee.VizbeeRemoteButton

@Composable
fun LivestreamControlButtons(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    livestreamViewModel: LivestreamViewModel,
    aspectRatio: String,
    onCastClick: (Boolean) -> Unit,
    castEnabled: Boolean,
    onFullscreenClick: () -> Unit,
) {
    // Collected as Compose state, so a change to the view model's fullscreen flag recomposes this
    // block. That swaps the fullscreen icon and re-evaluates cast visibility.
    val fullscreenState by livestreamViewModel.isFullscreen.collectAsState()

    // The remembered flag manager is used here only for the cast icon flag lookup below.
    val vizLdManager = rememberLDManager()

    // The cast button needs fullscreen, a non-vertical stream, castEnabled and the remote flag,
    // which counts as off if unavailable.
    val showCastButtons =
        fullscreenState &&
            aspectRatio != "9:16" &&
            (
                castEnabled && vizLdManager.isEnabled("growth-breakingLive-castIcon-boolean-enable", false)
            )
    // control buttons overlay
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.TopStart,
    ) {
        // The outer row aligns itself to the bottom end of the overlay box, overriding the box's
        // TopStart default. Its fixed controls height centres the shorter icon row vertically. The
        // caller's modifier starts this chain and the inner row's chain.
        Row(
            modifier =
                modifier
                    .height(AppSpacing.livestreamControlsHeight)
                    .padding(horizontal = AppSpacing.small)
                    .align(Alignment.BottomEnd),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The inner row is one icon tall and keeps tightGap between icons. From left to right
            // they are cast (when shown), mute, captions and fullscreen.
            Row(
                modifier = modifier.height(AppSpacing.iconSize),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.tightGap),
                verticalAlignment = Alignment.Top,
            ) {
                if (showCastButtons) {
                    // The boolean reported by the remote button is passed unchanged to
                    // onCastClick.
                    VizbeeRemoteButton(
                        modifier = Modifier.size(AppSpacing.iconSize),
                        isTVStream = true,
                        onCastClick = { onCastClick(it) },
                    )
                }

                // The icon shows the current state and the description names the click's action.
                // When muted, the volume-off icon is described as unmute; otherwise the volume-on
                // icon is described as mute.
                Icon(
                    painter =
                        if (livestreamViewModel.isMuted()) {
                            painterResource(R.drawable.ic_volume_off)
                        } else {
                            painterResource(R.drawable.ic_volume_on)
                        },
                    contentDescription =
                        if (livestreamViewModel.isMuted()) {
                            stringResource(R.string.unmute)
                        } else {
                            stringResource(R.string.mute)
                        },
                    modifier = Modifier.clickable { livestreamViewModel.toggleMute() },
                    tint = AppColors.iconOnDark,
                )

                // The same pattern applies to captions. When captions are on, the caption-on icon
                // is described as turning captions off, and the reverse when they are off.
                Icon(
                    painter =
                        if (livestreamViewModel.isCaptionsOn()) {
                            painterResource(R.drawable.ic_closed_caption_on)
                        } else {
                            painterResource(R.drawable.ic_closed_caption_off)
                        },
                    contentDescription =
                        if (livestreamViewModel.isCaptionsOn()) {
                            stringResource(R.string.closed_captions_off)
                        } else {
                            stringResource(R.string.closed_captions_on)
                        },
                    modifier = Modifier.clickable { livestreamViewModel.toggleClosedCaption() },
                    tint = AppColors.iconOnDark,
                )

                // The exit icon and description appear while fullscreen, and the enter icon and
                // description otherwise, both taken from the collected fullscreenState.
                Icon(
                    painter =
                        if (fullscreenState) {
                            painterResource(R.drawable.ic_fullscreen_exit)
                        } else {
                            painterResource(R.drawable.ic_fullscreen_enter)
                        },
                    contentDescription =
                        if (fullscreenState) {
                            stringResource(R.string.exit_fullscreen)
                        } else {
                            stringResource(R.string.enter_fullscreen)
                        },
                    modifier =
                        Modifier.clickable {
                            // The caller's callback runs before the view model flag is changed, so
                            // within this click it runs while the old fullscreen value is still in
                            // place.
                            onFullscreenClick()
                            // Reads isFullscreen.value at click time rather than the captured
                            // fullscreenState, and passes its negation. For example, true becomes
                            // false.
                            livestreamViewModel.onFullscreenChanged(!livestreamViewModel.isFullscreen.value)
                        },
                    tint = AppColors.iconOnDark,
                )
            }
        }
    }
}
