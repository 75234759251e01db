package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton
import com.dorrino.na.feature.profile.ui.screen.ProfileSectionsContent
import com.dorrino.na.feature.profile.ui.screen.ProfileSettingsContent
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentState
import com.dorrino.na.feature.profile.ui.screen.state.ProfileDialog

/**
 * The profile page's list (its sections, then the settings while logged in) and its open
 * confirmation dialog: the first shows [dialogOneText], the second [dialogTwoText]. Confirming
 * calls [onAction]; Cancel or a dismissal calls the intents' onDismissDialog.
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
    val (message, confirm) = when (dialog) {
        ProfileDialog.LOG_OUT -> dialogOneText to R.string.logout
        ProfileDialog.DELETE_ACCOUNT -> dialogTwoText to R.string.delete_account
    }
    AlertDialog(
        onDismissRequest = intents.onDismissDialog,
        text = { Text(message) },
        confirmButton = { TertiaryTextButton(stringResource(confirm), onAction) },
        dismissButton = { TertiaryTextButton(stringResource(R.string.cancel), intents.onDismissDialog) },
    )
}
