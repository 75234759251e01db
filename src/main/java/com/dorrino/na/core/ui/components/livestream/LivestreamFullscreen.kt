package com.dorrino.na.core.ui.components.livestream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import com.dorrino.na.core.data.mapper.bind
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import tv.vizbee.api.VizbeeContext

/**
 * A live card's stream full screen: the card's [LivestreamViewModel], which [parentEntry] keeps
 * under [vmKey], plays on here from where it was (or from [position], in ms), and goes on in the
 * card after [onBack] (the close and exit buttons).
 */
@Composable
fun LivestreamFullscreen(
    vmKey: String,
    parentEntry: NavBackStackEntry,
    moduleName: String,
    position: Long?,
    onBack: () -> Unit,
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
) {
    val livestreamViewModel = hiltViewModel<LivestreamViewModel>(parentEntry, vmKey)
    val uiState = livestreamViewModel.state.collectAsState().value as? LivestreamUiState.Success ?: return
    val lifecycleOwner = LocalLifecycleOwner.current
    val isChromecastConnected = remember { mutableStateOf(VizbeeContext.getInstance().sessionManager?.isConnected) }
    val playerState = remember { mutableStateOf<ExoPlayer?>(null) }
    DisposableEffect(lifecycleOwner) {
        androidx.compose.foundation.lazy.grid.MergedCallbackLambda(
            lifecycleOwner, isChromecastConnected, analyticsViewModel, livestreamViewModel, playerState, 7,
        ).invoke(this) as DisposableEffectResult
    }
    // A position in the route moves the stream there once, when its player is up.
    val startAt = rememberSaveable { mutableStateOf(position) }
    LaunchedEffect(playerState.value) {
        val player = playerState.value ?: return@LaunchedEffect
        startAt.value?.let(player::seekTo)
        startAt.value = null
    }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // A new player (the card's was released on leaving) gets the video surface anew.
        key(playerState.value) {
            LivestreamPlayer(
                livestreamViewModel = livestreamViewModel,
                isFullscreen = true,
                title = uiState.item.title,
                channelID = moduleName,
                onFullscreenClick = { _, _, _ -> onBack() },
                adapter = uiState.item.bind(),
                sessionKey = vmKey,
                parentEntry = parentEntry,
                muted = livestreamViewModel.isMuted(),
            )
        }
    }
}
