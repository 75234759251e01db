/*
 * Assembles the Profile tab from two view models and some local UI state. ProfileViewModel
 * supplies the sign-in flag and the open confirmation dialog. The screen holds whether the
 * change-password sheet is showing. Every click from the content arrives through one remembered
 * ProfileContentIntents bundle. Most clicks either write local state, call the view model, or go
 * to ExternalLinkHandler, which reports failures to the snackbar host drawn over the content.
 * Confirming a dialog goes to profileViewModel.confirmDialog, which acts on whichever dialog is
 * open.
 */
package com.dorrino.na.feature.profile.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackbar
import com.dorrino.na.feature.profile.ui.screen.password.ChangePasswordViewModel
import com.dorrino.na.feature.profile.ui.screen.password.state.ChangePasswordAction
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentState
import com.dorrino.na.feature.profile.ui.screen.state.ProfileDialog

/**
 * The Profile tab: ProfileScreenContent with the signed-in state, the About links through
 * ExternalLinkHandler ([externalLinks]; a missing link shows an error snackbar), the
 * change-password sheet (from the account section) and the Log out and Delete account
 * confirmations. Sign up, bookmarks and Share with us go to the given callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    externalLinks: ExternalLinksModel? = null,
    onSignUp: () -> Unit = {},
    onViewBookmarks: () -> Unit = {},
    onShareWithUs: () -> Unit = {},
    profileViewModel: ProfileViewModel = hiltViewModel(),
) {
    // Resolved from the same owner as the profile view model and handed to the content as its
    // ChangePasswordContract.
    val changePasswordViewModel: ChangePasswordViewModel = hiltViewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so that one host outlives recompositions. ExternalLinkHandler posts to it, and
    // AppSnackbar below shows it.
    val snackbarHostState = remember { SnackbarHostState() }
    val isLoggedIn by profileViewModel.isLoggedIn.collectAsState()
    val openDialog by profileViewModel.openDialog.collectAsState()
    // Kept across recreation and passed in contentState, where showStm is always false.
    val stm = rememberSaveable { mutableStateOf(false) }
    // Saveable, so an open sheet is still open after a configuration change.
    var showChangePassword by rememberSaveable { mutableStateOf(false) }
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Rebuilt when the links or the context change. For example, links that arrive after the
    // config loads (null, then a model) produce a new handler. scope and snackbarHostState are
    // stable remembered objects, so they are not keys.
    val links = remember(externalLinks, context) {
        ExternalLinkHandler(ProfileIntentHandler(context), externalLinks, scope, snackbarHostState, context)
    }
    // A caller that passes fresh lambdas on every recomposition rebuilds this bundle each time.
    // onAccountClick writes the delegated state, so older copies still open the sheet.
    val intents = remember(links, profileViewModel, onSignUp, onViewBookmarks, onShareWithUs) {
        ProfileContentIntents(
            onSignUp = onSignUp,
            onAccountClick = { showChangePassword = true },
            onFirstAboutItem = links::openFirstLink,
            onSecondAboutItem = links::openSecondLink,
            onThirdAboutItem = links::openThirdLink,
            onFourthAboutItem = links::openFourthLink,
            onFifthAboutItem = links::sendContactEmail,
            onViewBookmarks = onViewBookmarks,
            onShareWithUs = onShareWithUs,
            onLogOut = { profileViewModel.showDialog(ProfileDialog.LOG_OUT) },
            onDeleteAccount = { profileViewModel.showDialog(ProfileDialog.DELETE_ACCOUNT) },
            onStmChanged = {},
            onDismissDialog = profileViewModel::dismissDialog,
        )
    }

    Box {
        // No padding is applied, because the Box adds no insets of its own.
        ProfileScreenContent(
            paddingValues = PaddingValues(),
            showChangePassword = showChangePassword,
            changePasswordSheetState = sheetState,
            changePasswordContract = changePasswordViewModel,
            onChangePassword = { intent ->
                when (intent) {
                    // Every close both hides the sheet and sends Reset to the change-password view
                    // model, so the next opening always follows a Reset.
                    ChangePasswordIntents.Close -> {
                        showChangePassword = false
                        changePasswordViewModel.onAction(ChangePasswordAction.Reset)
                    }
                }
            },
            contentState = ProfileContentState(isLoggedIn, showStm = false, stm = stm, openDialog = openDialog),
            intents = intents,
            onAction = profileViewModel::confirmDialog,
            logOutLabel = stringResource(R.string.logout),
            deleteAccountLabel = stringResource(R.string.delete_account),
        )
        // Declared after the content, so it is drawn on top, pinned to the bottom centre.
        AppSnackbar(snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}
