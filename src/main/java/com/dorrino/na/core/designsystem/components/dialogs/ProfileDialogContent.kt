package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.feature.profile.ui.screen.ProfileSectionsContent
import com.dorrino.na.feature.profile.ui.screen.ProfileSettingsContent
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentState
import com.dorrino.na.feature.profile.ui.screen.state.ProfileDialog

/**
 * The profile page's list (its sections, then the settings while logged in) and its open
 * confirmation dialog, titled and worded by [ProfileDialogText]: the log-out dialog confirms with
 * [dialogOneText], the delete-account dialog with [dialogTwoText]. Confirming calls [onAction];
 * Cancel or a dismissal calls the intents' onDismissDialog.
 */
@Composable
fun ProfileDialogContent(
    contentState: ProfileContentState,
    intents: ProfileContentIntents,
    onAction: () -> Unit,
    dialogOneText: String,
    dialogTwoText: String,
) {
    LazyColumn {
        ProfileSectionsContent(intents, contentState.isLoggedIn)
        if (contentState.isLoggedIn) {
            ProfileSettingsContent(contentState.showStm, intents, contentState.stm, intents.onStmChanged)
        }
    }

    val dialog = contentState.openDialog ?: return
    val (kind, confirm) = when (dialog) {
        ProfileDialog.LOG_OUT -> 22 to dialogOneText
        ProfileDialog.DELETE_ACCOUNT -> 24 to dialogTwoText
    }
    AlertDialog(
        onDismissRequest = intents.onDismissDialog,
        title = { ProfileDialogText(kind) },
        text = { ProfileDialogText(kind + 1) },
        confirmButton = { TertiaryTextButton(confirm, onAction) },
        dismissButton = { TertiaryTextButton(stringResource(R.string.cancel), intents.onDismissDialog) },
    )
}

/**
 * The dialogs' texts, by the kinds of `ComposeSlotLambda` (core/ui/components/vizbee): 22 the
 * log-out title, 23 its message, 24 the delete-account title, 25 its message.
 */
@Composable
private fun ProfileDialogText(kind: Int) {
    val text = when (kind) {
        22 -> R.string.logout
        23 -> R.string.dialog_logout_message
        24 -> R.string.delete_account
        else -> R.string.dialog_delete_message
    }
    Text(text = stringResource(text), color = AppColors.dialogTextColor)
}
