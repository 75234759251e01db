/*
 * Shows a tooltip popup over an anchor composable and drives its visibility from the anchor's
 * input. BasicTooltipBox creates a shared coroutine scope and focus flag, and it places the popup
 * only while the TooltipState reports visible. It wraps the anchor so that long presses, pointer
 * hover, accessibility long clicks and focus changes call show or dismiss on that same state.
 * TooltipPopup dismisses through the state when the popup asks to close, and the state's onDispose
 * runs when the box leaves composition or the state object changes.
 */
package androidx.compose.material3.internal

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import com.doapps.android.mln.app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Composable
fun BasicTooltipBox(
    positionProvider: PopupPositionProvider,
    tooltip: @Composable () -> Unit,
    state: TooltipState,
    anchor: @Composable () -> Unit,
) {
    // This scope survives recomposition, and the popup's dismiss request launches into it.
    val scope: CoroutineScope = rememberCoroutineScope()
    // The flag is remembered so that the value written by the popup and by the Escape handler
    // stays shared between them across recompositions.
    val isFocused: MutableState<Boolean> = remember { mutableStateOf(false) }
    Box(modifier = Modifier) {
        // The popup is composed only while visible, so when isVisible turns false it is removed
        // rather than hidden.
        if (state.isVisible) {
            TooltipPopup(
                positionProvider = positionProvider,
                state = state,
                scope = scope,
                focusable = false,
                isFocused = isFocused,
                content = tooltip,
            )
        }
        WrappedAnchor(state = state, isFocused = isFocused, content = anchor)
    }
    // Keyed on state, so swapping in a new TooltipState disposes the old one first.
    DisposableEffect(state) {
        onDispose { state.onDispose() }
    }
}

@Composable
fun TooltipPopup(
    positionProvider: PopupPositionProvider,
    state: TooltipState,
    scope: CoroutineScope,
    focusable: Boolean,
    isFocused: MutableState<Boolean>,
    content: @Composable () -> Unit,
) {
    // Read during composition because stringResource is composable and cannot be called inside the
    // semantics block.
    val tooltipDescriptionString: String = stringResource(id = R.string.tooltip_description)
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = {
            if (state.isVisible) {
                // Dismissal runs in a coroutine and only when the tooltip is still showing; a
                // request on an already hidden tooltip just clears the flag.
                scope.launch { state.dismiss() }
            }
            isFocused.value = false
        },
        properties = PopupProperties(focusable = focusable),
    ) {
        // The pane title lets accessibility services announce the popup as a tooltip pane.
        Box(modifier = Modifier.semantics { paneTitle = tooltipDescriptionString }) {
            content()
        }
    }
}

@Composable
fun WrappedAnchor(
    state: TooltipState,
    isFocused: MutableState<Boolean>,
    content: @Composable () -> Unit,
) {
    val scope: CoroutineScope = rememberCoroutineScope()
    val tooltipLabelString: String = stringResource(id = R.string.tooltip_label)
    Box(
        modifier = Modifier
            .pointerInput(state) {
                // Shows the tooltip on a long press.
                coroutineScope {
                    // Detection is wrapped in coroutineScope so that show can be launched without
                    // suspending the gesture detector.
                    detectTapGestures(onLongPress = { launch { state.show() } })
                }
            }
            .pointerInput(state) {
                // Shows the tooltip while the pointer hovers the anchor.
                coroutineScope {
                    awaitPointerEventScope {
                        while (true) {
                            // The loop only reads Main pass events and never consumes them.
                            val event = awaitPointerEvent(PointerEventPass.Main)
                            when (event.type) {
                                PointerEventType.Enter -> launch { state.show() }
                                // Exit calls dismiss directly, while Enter launches show in a
                                // coroutine.
                                PointerEventType.Exit -> state.dismiss()
                            }
                        }
                    }
                }
            }
            .then(
                ParentSemanticsNodeElement {
                    onLongClick(label = tooltipLabelString) {
                        scope.launch { state.show() }
                        // Returning true reports the accessibility action as handled.
                        true
                    }
                },
            )
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Gaining focus shows the tooltip and losing it hides it, so keyboard
                    // navigation mirrors hover.
                    scope.launch { state.show() }
                } else {
                    state.dismiss()
                }
            }
            .onKeyEvent { keyEvent ->
                if (keyEvent.key == Key.Escape && state.isVisible) {
                    // Escape is consumed only while the tooltip is visible; otherwise returning
                    // false lets the key reach other handlers.
                    isFocused.value = true
                    state.dismiss()
                    true
                } else {
                    false
                }
            },
    ) {
        content()
    }
}
