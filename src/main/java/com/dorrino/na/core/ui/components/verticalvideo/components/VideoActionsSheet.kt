/*
 * Shows the video menu in a modal bottom sheet and turns each choice into a MenuAction for the
 * caller. A local flag picks between two lists: the main list (VideoActionsSheetContent), which
 * gets the flag and reports its choices by name, and the list of speeds. menuActionOf maps those
 * names to actions. A chosen speed goes straight to onAction and then closes the sheet. The row
 * composables and the title placeholder are the pieces the menu and its callers draw with.
 */
package com.dorrino.na.core.ui.components.verticalvideo.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.modules.onboarding.welcome.skeleton.AnimatedSkeletonBox
import com.dorrino.na.core.designsystem.tokens.AppSpacing

/**
 * The video menu as a bottom sheet at most [sheetHeight] of the screen high: share, show/hide
 * captions, show/hide controls and playback speed, which opens the list of speeds. Each choice is
 * passed to [onAction] as a [MenuAction].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoActionsSheet(
    sheetHeight: Float,
    captionsEnabled: Boolean,
    controlsEnabled: Boolean,
    onDismiss: () -> Unit,
    onAction: (MenuAction) -> Unit,
    playbackSpeed: Float = 1f,
) {
    // Lives only while the sheet is composed, so each new sheet opens on the main list; false
    // shows the main list, true the list of speeds.
    val moreState = remember { mutableStateOf(false) }
    // sheetHeight is a fraction of the screen height: 0.6 on an 800dp-high screen caps the sheet
    // at 480dp.
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp * sheetHeight
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.heightIn(max = maxHeight),
    ) {
        if (!moreState.value) {
            // The flag is passed down so the main list can read and set it; the parent keeps no
            // other record of which list is open.
            VideoActionsSheetContent(
                captionsEnabled = captionsEnabled,
                controlsEnabled = controlsEnabled,
                moreState = moreState,
                onAction = { name -> menuActionOf(name)?.let(onAction) },
                onDismiss = onDismiss,
                playbackSpeed = playbackSpeed,
            )
        } else {
            // One row per speed, labelled with Float's text form: 0.5f shows as "0.5x" and 1f as
            // "1.0x".
            PLAYBACK_SPEEDS.forEach { speed ->
                VideoActionItem(
                    painterResource(R.drawable.ic_speed_arrow),
                    "${speed}x",
                    {
                        // The speed is reported before the sheet is dismissed; the sheet keeps no
                        // speed of its own, only the playbackSpeed the caller passes in.
                        onAction(MenuAction.Speed(speed))
                        onDismiss()
                    },
                )
            }
            // Leaves room under the last speed row.
            Spacer(modifier = Modifier.padding(bottom = AppSpacing.SheetBottomPadding))
        }
    }
}

/** One row of the video menu: [painter] and [label]; a tap calls [onClick]. */
@Composable
fun VideoActionItem(
    painter: Painter,
    label: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painter, contentDescription = null, modifier = Modifier.size(AppSpacing.iconSize))
        Text(text = label)
    }
}

/** The playback speed row: [label], then the current [playbackSpeed]; a tap calls [onClick]. */
@Composable
fun PlaybackSpeedItem(
    playbackSpeed: Float,
    label: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_speed_arrow),
            contentDescription = null,
            modifier = Modifier.size(AppSpacing.iconSize),
        )
        // weight(1f) gives the label all the width left over, which pushes the speed text to the
        // end of the row.
        Column(modifier = Modifier.weight(1f)) { label() }
        // Float's text form here too, so 1.25f shows as "1.25x".
        Text(text = "${playbackSpeed}x")
    }
}

/** The placeholder of the video's title block while it loads. */
@Composable
fun VideoMetadataLoadingOverlay() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Two bars stand in for the title lines: half and then 80% of the width, each at least
        // 16dp high, 8dp apart.
        AnimatedSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .heightIn(min = 16.dp),
        )
        AnimatedSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .heightIn(min = 16.dp),
        )
    }
}

// The menu's actions by the names VideoActionsSheetContent reports them.
private fun menuActionOf(name: String): MenuAction? = when (name) {
    "share" -> MenuAction.Share
    "show_captions" -> MenuAction.Captions(true)
    "hide_captions" -> MenuAction.Captions(false)
    "show_controls" -> MenuAction.Controls(true)
    "hide_controls" -> MenuAction.Controls(false)
    else -> null
}

/**
 * Listed in the order the rows appear; 1f is normal speed.
 */
private val PLAYBACK_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)
