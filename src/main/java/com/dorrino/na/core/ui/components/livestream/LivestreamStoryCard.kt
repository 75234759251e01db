/*
 * Shows one livestream card whose playback comes from a LivestreamViewModel held by the parent
 * back-stack entry and keyed by a saved session key. A lifecycle observer ties the player to the
 * host. On pause it records whether the card was visible and saves the position. On stop it resets
 * the player. On resume it reactivates only if the card was active before the pause. On first
 * composition it preloads the video from a stored start position, then switches on the player
 * state to draw the player and text, a skeleton, or nothing.
 */
package com.dorrino.na.core.ui.components.livestream

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.data.mapper.LivestreamItem
import com.dorrino.na.core.data.mapper.bind
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.BodyText
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.Headings
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel

@Composable
fun LivestreamStoryCard(
    item: LivestreamItem,
    videoId: String,
    isVisible: MutableState<Boolean> = mutableStateOf(true),
    onFullscreenClick: (Long, Boolean, String) -> Unit,
    key: String,
    parentEntry: NavBackStackEntry,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    analyticsViewModel: AnalyticsViewModel,
    muted: Boolean,
    isLarge: Boolean
) {
    // Large cards fill the width at a fixed AppSpacing height, while small cards get no sizing
    // here and size to their content.
    val cardModifier = if (isLarge) {
        Modifier.fillMaxWidth(1f).wrapContentHeight().height(AppSpacing.LargeCardHeight)
    } else {
        Modifier
    }

    // Key of the view model, kept across recreation
    val sessionKey = rememberSaveable(key) { key }

    // Scoped to parentEntry rather than to this card, so the view model outlives the card's
    // composition while the entry lives, and cards passing the same key share one instance.
    val player = hiltViewModel<LivestreamViewModel>(
        viewModelStoreOwner = parentEntry,
        key = sessionKey
    )

    val liveUiState by player.state.collectAsState()
    // Track whether we were active before a screen transition so we can resume on return
    var wasActiveBeforePause by rememberSaveable { mutableStateOf(false) }
    // The observer is built once per lifecycleOwner, so it reads isVisible through this holder to
    // see the latest MutableState the caller passed rather than the first one.
    val state = rememberUpdatedState(isVisible)

    // Map the livestream item to a video model
    val adapter = item.bind()

    // Keyed on lifecycleOwner: a new owner disposes the old observer before a new one is
    // registered.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    wasActiveBeforePause = state.value.value           // save before we clear it
                    player.setActive(false)
                    state.value.value = false
                    // Pause comes before stop, so the position is recorded while the player still
                    // holds it, before ON_STOP resets it.
                    player.updateVideoPosition(analyticsViewModel, store = true)
                }
                // Leaves wasActiveBeforePause alone, so the value saved at pause is still there
                // when resume runs.
                Lifecycle.Event.ON_STOP -> {
                    player.setActive(false)
                    state.value.value = false
                    player.reset()
                }
                Lifecycle.Event.ON_RESUME -> {
                    // A card that was already hidden at pause stays inactive after resume.
                    if (wasActiveBeforePause) {
                        player.setActive(true)
                        state.value.value = true
                    }
                }

                else -> {}
            }

        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when the card leaves composition or the owner changes, repeating the pause and stop
        // work before the observer is removed.
        onDispose {
            player.updateVideoPosition(analyticsViewModel, store = true)
            player.reset()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs once per entry into composition; a card that re-enters with a shared view model already
    // in Success skips reloading.
    LaunchedEffect(Unit) {
        if (liveUiState !is LivestreamUiState.Success) {
            // The position saved under this session key becomes the start point, so playback can
            // pick up where the same session left off.
            val position = PlaybackPositionStore.get(sessionKey)
            player.preloadVideo(
                livestream = item,
                videoModel = adapter,
                initialPositionMs = position
            )
        }
    }

    // Bound to a local so the smart casts in the branches below hold.
    when (val uiState = liveUiState) {
        is LivestreamUiState.Success -> {
            val livestream = uiState.item
            Column(
                modifier = cardModifier,
                verticalArrangement = Arrangement.spacedBy(AppSpacing.itemGap),
                horizontalAlignment = if (isLarge) Alignment.CenterHorizontally else Alignment.Start
            ) {
                LivestreamPlayer(
                    livestreamViewModel = player,
                    isFullscreen = false,
                    title = livestream.title,
                    channelID = videoId,
                    onFullscreenClick = onFullscreenClick,
                    adapter = adapter,
                    sessionKey = sessionKey,
                    parentEntry = parentEntry,
                    muted = muted
                )

                Column(
                    modifier = Modifier.padding(horizontal = AppSpacing.standardSpacing),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.itemGap),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null title or description is shown as empty text rather than omitted.
                    Headings(text = livestream.title ?: "")
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        BodyText(text = livestream.description ?: "", color = AppColors.secondaryText)
                        // The channel line, with its bullet and localized live label, appears only
                        // when a channel name is present.
                        if (!livestream.channelName.isNullOrEmpty()) {
                            // Video Details Row
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    AppSpacing.xSmall
                                ),
                                verticalAlignment = Alignment.Top
                            ) {
                                BodyText(text = livestream.channelName ?: "", color = AppColors.secondaryText)

                                BodyText(text = "\u2022", color = AppColors.secondaryText)
                                BodyText(text = stringResource(id = R.string.live), color = AppColors.secondaryText)
                            }
                        }
                    }
                }

            }
        }

        is LivestreamUiState.Error -> {
            // Clears the player flags, hides the card and moves the state to DoNothing, so this
            // branch runs once and later compositions draw nothing.
            player.isActive.value = false
            player.isPlaying.value = false
            isVisible.value = false
            player.stateFlow.value = LivestreamUiState.DoNothing
        }

        // Shown until the preload started above moves the state on.
        LivestreamUiState.Loading -> {
            LivestreamSkeleton()
        }

        is LivestreamUiState.DoNothing -> {}
    }
}
