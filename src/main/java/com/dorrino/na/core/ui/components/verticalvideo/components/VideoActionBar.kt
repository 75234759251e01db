/*
 * Composables that draw the action controls laid over a video: a cast button, a mute toggle, a
 * suggest button with its dropdown, and a menu button that opens an actions sheet.
 * VideoActionBarLayout holds the suggest dropdown's expanded flag and places VideoActionBar in
 * either a Row or a Column. VideoActionBar reads VideoUiState and passes each tap back through the
 * caller's lambdas, so the caller makes every state change except the open flags. VideoMenuButton
 * keeps its own flag for whether the actions sheet is showing. ShareButton and ActionMenuItem are
 * separate building blocks.
 */
package com.dorrino.na.core.ui.components.verticalvideo.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.custom.ActionCircle
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.viewmodel.video.SuggestState
import com.dorrino.na.core.ui.viewmodel.video.VideoUiState

/**
 * Emits its controls with no container of its own, so the parent Row or Column decides whether
 * they stack or sit in a line; the order is cast (when shown), mute, suggest, then menu.
 */
@Composable
fun VideoActionBar(
    state: VideoUiState,
    aspectRatio: String?,
    onCast: (MediaRouteButton) -> Unit,
    onToggleMute: () -> Unit,
    suggestExpanded: Boolean,
    onSuggestExpandedChange: (Boolean) -> Unit,
    onSuggestMore: () -> Unit,
    onSuggestLess: () -> Unit,
    onUndoSuggest: () -> Unit,
    onMenuAction: (MenuAction) -> Unit
) {
    val muted = state.isMuted
    // Both volume painters are loaded on every composition, so flipping mute only changes which
    // painter is passed to the Image below.
    val volumeOff = painterResource(R.drawable.ic_volume_off)
    val volumeOn = painterResource(R.drawable.ic_volume_on)
    val suggestState = state.suggestState
    // This when has no else branch, so it must list every SuggestState value; adding a new value
    // means adding an icon here.
    val suggestIcon = when (suggestState) {
        SuggestState.More -> painterResource(R.drawable.ic_thumbsup_selected_white)
        SuggestState.Less -> painterResource(R.drawable.ic_thumbsdown_selected_white)
        SuggestState.None -> painterResource(R.drawable.ic_thumbsupdown_white)
    }
    // Unlike the icon choice, this falls back to the generic description for None and for any
    // other value.
    val suggestCd = when (suggestState) {
        SuggestState.More -> stringResource(R.string.cd_suggest_more_selected)
        SuggestState.Less -> stringResource(R.string.cd_suggest_less_selected)
        else -> stringResource(R.string.cd_suggest)
    }
    val actionIconSize = Modifier.size(AppSpacing.iconSize)

    // The cast button is not shown for vertical (9:16) videos
    if (aspectRatio != null && aspectRatio != "9:16") {
        ActionCircle {
            // The factory runs once, when the view is first created, so onCast gets the
            // MediaRouteButton a single time to set it up and is not called again on
            // recomposition.
            AndroidView(
                factory = { context -> MediaRouteButton(context).apply { onCast(this) } },
                modifier = actionIconSize
            )
        }
    }

    // The description names what a tap will do, so a muted player announces "Unmute"; the inner
    // Image passes null so the icon is not read out twice.
    ActionCircle(
        onClick = onToggleMute,
        contentDescription = if (muted) "Unmute" else "Mute"
    ) {
        Box(modifier = actionIconSize) {
            Image(
                painter = if (muted) volumeOff else volumeOn,
                contentDescription = null
            )
        }
    }

    // The suggest menu is anchored to the suggest button
    Box(
        modifier = Modifier
    ) {
        ActionCircle(
            onClick = { onSuggestExpandedChange(true) },
            contentDescription = suggestCd
        ) {
            Box(modifier = actionIconSize) {
                Image(painter = suggestIcon, contentDescription = null)
            }
        }

        // Any dismiss request, such as a tap outside the menu, sets the flag back to false through
        // the caller.
        SuggestMenu(
            expanded = suggestExpanded,
            state = suggestState,
            onExpandedChange = { onSuggestExpandedChange(false) },
            onSuggestMore = onSuggestMore,
            onSuggestLess = onSuggestLess,
            onUndoSuggest = onUndoSuggest
        )
    }

    // Gets only the fields from state that the actions sheet needs, not the whole VideoUiState.
    VideoMenuButton(
        sheetHeight = state.sheetHeight,
        captionsEnabled = state.captionsEnabled,
        controlsEnabled = state.showControls,
        onMenuAction = onMenuAction
    )
}

@Composable
fun VideoMenuButton(
    sheetHeight: Float,
    captionsEnabled: Boolean,
    controlsEnabled: Boolean,
    onMenuAction: (MenuAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each VideoMenuButton remembers its own flag, so the sheet is composed only while the flag is
    // true, and onDismiss removes it again.
    var menuOpen by remember { mutableStateOf(false) }
    val moreIcon = painterResource(R.drawable.ic_more)

    ActionCircle(
        modifier = modifier,
        onClick = { menuOpen = true },
        contentDescription = "Menu"
    ) {
        Box(modifier = Modifier) {
            Image(painter = moreIcon, contentDescription = null)
        }
    }

    if (menuOpen) {
        VideoActionsSheet(
            sheetHeight = sheetHeight,
            captionsEnabled = captionsEnabled,
            controlsEnabled = controlsEnabled,
            onDismiss = { menuOpen = false },
            onAction = onMenuAction
        )
    }
}

/**
 * A share control styled like the other action circles, with the tap passed straight to onShare.
 */
@Composable
fun ShareButton(
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shareIcon = painterResource(R.drawable.ic_share)

    ActionCircle(
        onClick = onShare,
        modifier = modifier,
        contentDescription = "Share"
    ) {
        Box(modifier = Modifier) {
            Image(painter = shareIcon, contentDescription = null)
        }
    }
}

@Composable
fun SuggestMenu(
    expanded: Boolean,
    state: SuggestState,
    onExpandedChange: () -> Unit,
    onSuggestMore: () -> Unit,
    onSuggestLess: () -> Unit,
    onUndoSuggest: () -> Unit
) {
    val offsetX = AppSpacing.menuOffsetX
    // Negated because a positive y in DpOffset moves the menu down, so this moves it up from the
    // anchor by menuOffsetY.
    val offsetY = -AppSpacing.menuOffsetY
    val menuBorderRadius = AppSpacing.menuCornerRadius
    val menuShape = RoundedCornerShape(menuBorderRadius)

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onExpandedChange,
        modifier = Modifier
            .width(AppSpacing.menuWidth)
            .border(
                width = AppSpacing.menuBorderWidth,
                color = AppColors.menuBorder,
                shape = menuShape
            ),
        offset = DpOffset(offsetX, offsetY),
        shape = menuShape,
        containerColor = AppColors.menuBackground
    ) {
        DropdownMenuItem(text = { Text("Suggest more") }, onClick = onSuggestMore)
        DropdownMenuItem(text = { Text("Suggest less") }, onClick = onSuggestLess)
        // Undo is offered only after More or Less has been chosen, since with None there is
        // nothing to undo.
        if (state != SuggestState.None) {
            DropdownMenuItem(text = { Text("Undo") }, onClick = onUndoSuggest)
        }
    }
}

/**
 * One labelled row with a leading icon, for use inside a dropdown menu.
 */
@Composable
fun ActionMenuItem(
    iconRes: Int,
    label: String,
    onClick: () -> Unit
) {
    val itemMinWidth = AppSpacing.menuItemMinWidth

    // The minimum width keeps items with short labels from shrinking below menuItemMinWidth;
    // longer labels can still widen the item.
    DropdownMenuItem(
        text = { Text(label) },
        onClick = onClick,
        modifier = Modifier.widthIn(min = itemMinWidth),
        leadingIcon = { Icon(painter = painterResource(iconRes), contentDescription = null) }
    )
}

@Composable
fun VideoActionBarLayout(
    state: VideoUiState,
    aspectRatio: String?,
    isCompact: Boolean,
    onCast: (MediaRouteButton) -> Unit,
    onToggleMute: () -> Unit,
    onSuggestMore: () -> Unit,
    onSuggestLess: () -> Unit,
    onUndoSuggest: () -> Unit,
    onMenuAction: (MenuAction) -> Unit,
    isHorizontal: Boolean,
    modifier: Modifier = Modifier
) {
    // The dropdown flag lives here, above VideoActionBar, so it stays put when the bar recomposes
    // with a new VideoUiState.
    var suggestExpanded by remember { mutableStateOf(false) }

    // The horizontal and vertical branches pass the same callbacks and differ only in the
    // container, its padding and its alignment.
    if (isHorizontal) {
        Row(
            modifier = modifier.padding(end = AppSpacing.actionBarRowEndPadding, bottom = AppSpacing.actionBarRowBottomPadding),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.actionBarSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VideoActionBar(
                state = state,
                aspectRatio = aspectRatio,
                onCast = onCast,
                onToggleMute = onToggleMute,
                suggestExpanded = suggestExpanded,
                onSuggestExpandedChange = { suggestExpanded = it },
                onSuggestMore = onSuggestMore,
                onSuggestLess = onSuggestLess,
                onUndoSuggest = onUndoSuggest,
                onMenuAction = onMenuAction
            )
        }
        // Returns here so the Column below is not also drawn, which would show a second copy of
        // the bar.
        return
    }

    Column(
        modifier = modifier.padding(end = AppSpacing.actionBarSpacing, bottom = AppSpacing.actionBarColumnBottomPadding),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.actionBarSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VideoActionBar(
            state = state,
            aspectRatio = aspectRatio,
            onCast = onCast,
            onToggleMute = onToggleMute,
            suggestExpanded = suggestExpanded,
            onSuggestExpandedChange = { suggestExpanded = it },
            onSuggestMore = onSuggestMore,
            onSuggestLess = onSuggestLess,
            onUndoSuggest = onUndoSuggest,
            onMenuAction = onMenuAction
        )
    }
}
