/*
 * Draws the permissions flow's bottom bar as one full-width PrimaryButton. Its label is chosen
 * from alertState, and tapping it calls onHome; the other parameters are taken but not read by
 * this code.
 */
package com.dorrino.na.android

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.designsystem.components.button.PrimaryButton
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.NotificationsFlowViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The permissions flow's bottom bar: a button that leaves the flow for home ([onHome]); it reads
 * Skip until the notifications are answered ([alertState]), then Continue.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SearchScreenUpdateBlock(
    coroutineScope: CoroutineScope,
    flowState: MutableState<PermissionFlowState>,
    notificationsVm: NotificationsFlowViewModel,
    preferencesVm: PreferencesViewModel,
    onHome: () -> Unit,
    alertState: State<Boolean?>,
) {
    // Only null is tested, so an unanswered notifications prompt gives Skip, while both true and
    // false give Continue. alertState.value is read during composition, so a change to it
    // recomposes the button with the new label.
    PrimaryButton(
        text = stringResource(if (alertState.value == null) R.string.skip_text else R.string.continue_text),
        modifier = Modifier.fillMaxWidth().padding(AppSpacing.contentPadding),
        onClick = onHome,
    )
}
