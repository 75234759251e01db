/*
 * Renders the list of actions for a vertical video sheet. The share, captions and controls rows
 * each send a fixed action string to onAction and then call onDismiss. The captions and controls
 * rows read their current boolean, so the icon, label and string always offer the opposite state.
 * The playback speed row does not dismiss the sheet or call onAction; it only sets moreState to
 * true, so the caller decides what to show next.
 */
package com.dorrino.na.core.ui.components.verticalvideo.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing

@Composable
fun ColumnScope.VideoActionsSheetContent(
    captionsEnabled: Boolean,
    controlsEnabled: Boolean,
    moreState: MutableState<Boolean>,
    onAction: (String) -> Unit,
    onDismiss: () -> Unit,
    playbackSpeed: Float
) {
    // navigationBarsPadding keeps the last rows and the bottom spacer clear of the system
    // navigation bar.
    Column(modifier = Modifier.navigationBarsPadding()) {

        //SHARE
        VideoActionItem(
            painterResource(R.drawable.ic_share),
            stringResource(R.string.share),
            {
                // The action is reported before onDismiss runs, so the caller sees what was chosen
                // before it hides the sheet.
                onAction("share")
                onDismiss()
            },
        )

        //CAPTIONS/SUBTITLES
        VideoActionItem(
            if (captionsEnabled) painterResource(R.drawable.ic_captions_hide) else painterResource(R.drawable.ic_captions_show),
            if (captionsEnabled) stringResource(R.string.hide_captions) else stringResource(R.string.show_captions),
            {
                // The string describes the change to make, not the current state: with
                // captionsEnabled true, a tap sends "hide_captions".
                onAction(if (captionsEnabled) "hide_captions" else "show_captions")
                onDismiss()
            },
        )

        //VIDEO CONTROLS
        VideoActionItem(
            if (controlsEnabled) painterResource(R.drawable.ic_controls_hide) else painterResource(R.drawable.ic_controls_show),
            if (controlsEnabled) stringResource(R.string.hide_controls) else stringResource(R.string.show_controls),
            {
                // The same inversion as captions applies here: with controlsEnabled false, a tap
                // sends "show_controls".
                onAction(if (controlsEnabled) "hide_controls" else "show_controls")
                onDismiss()
            },
        )

        //PLAYBACK SPEED
        PlaybackSpeedItem(
            playbackSpeed,
            { Text(text = "Playback speed") },
            { moreState.value = true },
        )

        //BTM SPACER
        Spacer(modifier = Modifier.height(AppSpacing.SheetBottomPadding))
    }
}
