/*
 * Draws a livestream's video with its overlays, plus a grey block layout to show while the stream
 * loads. LivestreamPlayer keeps the view model's mute state in step with the muted argument and
 * attaches the view model's player to a SurfaceView. Over the video it layers the live badge and
 * the control buttons, and the top buttons only in fullscreen. Fullscreen taps from both button
 * sets go through one lambda that reads the player's position and mute state at the moment of the
 * tap.
 */
package com.dorrino.na.core.ui.components.livestream

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavBackStackEntry
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.components.livestream.components.LiveIndicator
import com.dorrino.na.core.ui.components.livestream.components.LivestreamControlButtons
import com.dorrino.na.core.ui.components.livestream.components.LivestreamTopButtons
import com.dorrino.na.core.ui.components.vizbee.VizbeeUtils

/**
 * The livestream's video with the live badge and its controls (mute, captions, fullscreen and, in
 * fullscreen, cast, which sends the stream to the TV of a connected cast session). Its fullscreen
 * button calls [onFullscreenClick] with the position, whether it is muted and [sessionKey]; in
 * fullscreen, close and share buttons sit on top.
 */
@Suppress("LongParameterList")
@Composable
fun LivestreamPlayer(
    livestreamViewModel: LivestreamViewModel,
    isFullscreen: Boolean,
    title: String?,
    channelID: String,
    onFullscreenClick: (Long, Boolean, String) -> Unit,
    adapter: VideoModel,
    sessionKey: String,
    parentEntry: NavBackStackEntry,
    muted: Boolean,
) {
    // Runs on first composition and whenever muted changes. It toggles only on a mismatch: muted
    // true while the view model is already muted does nothing.
    LaunchedEffect(muted) {
        if (livestreamViewModel.isMuted() != muted) livestreamViewModel.toggleMute()
    }
    val context = LocalContext.current
    // The position falls back to 0 when the view model has no player yet, so a tap before the
    // player exists reports the start.
    val fullscreen = {
        onFullscreenClick(livestreamViewModel.player?.currentPosition ?: 0L, livestreamViewModel.isMuted(), sessionKey)
    }
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)) {
        // update runs after the view is created and on later updates. It attaches the surface to
        // whatever obtainPlayer returns at that time; when that is null the surface stays
        // unattached.
        AndroidView(
            factory = { SurfaceView(it) },
            update = { view -> livestreamViewModel.obtainPlayer()?.setVideoSurfaceView(view) },
            modifier = Modifier.matchParentSize(),
        )
        Box(modifier = Modifier.align(Alignment.TopStart).padding(AppSpacing.xSmall)) {
            LiveIndicator()
        }
        // PaddingValues() adds no padding. A cast tap loads the stream on the TV only when the
        // button reports a connected session, and it passes the current local player along.
        LivestreamControlButtons(
            paddingValues = PaddingValues(),
            livestreamViewModel = livestreamViewModel,
            aspectRatio = adapter.aspectRatio.orEmpty(),
            onCastClick = { connected ->
                if (connected) VizbeeUtils.loadVideo(context, adapter, null, livestreamViewModel.player, null)
            },
            castEnabled = true,
            onFullscreenClick = fullscreen,
        )
        if (isFullscreen) {
            // The top bar's fullscreen callback ignores its three arguments and calls the shared
            // lambda, so both button sets report the same position, mute state and sessionKey.
            LivestreamTopButtons(
                onFullscreenClick = { _, _, _ -> fullscreen() },
                wideLayout = false,
                title = title.orEmpty(),
                shareUrl = adapter.url,
                screenName = channelID,
                parentEntry = parentEntry,
                vmKey = sessionKey,
            )
        }
    }
}

/** Grey blocks in the card's shape (video, title, description) while the stream loads. */
@Composable
fun LivestreamSkeleton() {
    // Widths of 70% and 50% make the title block longer than the description block below it.
    Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.itemGap)) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(AppColors.thumbnailPlaceholder))
        Box(
            modifier = Modifier
                .padding(horizontal = AppSpacing.standardSpacing)
                .fillMaxWidth(0.7f)
                .height(AppSpacing.placeholderHeight)
                .background(AppColors.thumbnailPlaceholder),
        )
        Box(
            modifier = Modifier
                .padding(horizontal = AppSpacing.standardSpacing)
                .fillMaxWidth(0.5f)
                .height(AppSpacing.placeholderHeight)
                .background(AppColors.thumbnailPlaceholder),
        )
    }
}
