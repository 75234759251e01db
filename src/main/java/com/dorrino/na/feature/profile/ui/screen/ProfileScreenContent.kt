/*
 * Builds the profile screen as one full-size column: a fixed top spacer, a title header, the
 * profile dialog content inside a padded column and, when asked for, the change-password bottom
 * sheet. Everything arrives through parameters. The content state and intents go straight to the
 * dialog content, the two labels become its two dialog texts, and password events go to
 * onChangePassword. The caller owns both showChangePassword and the sheet state, so this function
 * only decides whether the sheet is composed at all.
 */
package com.dorrino.na.feature.profile.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.header.TitleHeader
import com.dorrino.na.core.designsystem.components.layout.ContentPaddedColumn
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.feature.profile.ui.preview.ChangePasswordContract
import com.dorrino.na.feature.profile.ui.screen.password.ChangePasswordBottomSheet
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentState

/**
 * Lays out the profile screen: header, dialog content and an optional change-password sheet. Start
 * and end insets are resolved in the current layout direction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreenContent(
    paddingValues: PaddingValues,
    showChangePassword: Boolean,
    changePasswordSheetState: SheetState,
    changePasswordContract: ChangePasswordContract,
    onChangePassword: (ChangePasswordIntents) -> Unit,
    contentState: ProfileContentState,
    intents: ProfileContentIntents,
    onAction: () -> Unit,
    logOutLabel: String,
    deleteAccountLabel: String,
) {
    // Only the horizontal insets are applied here; the header pads itself for the status bar.
    val layoutDirection = LocalLayoutDirection.current
    Column(
        Modifier.fillMaxSize().padding(
            start = paddingValues.calculateStartPadding(layoutDirection),
            end = paddingValues.calculateEndPadding(layoutDirection),
        ),
    ) {
        // The fixed spacer sits above the header's own status-bar inset padding, so the gap above
        // the title is the two added together.
        Spacer(Modifier.height(AppSpacing.headerTopSpacing))
        // Only the top of the system-bar insets (the status bar) pads the header.
        TitleHeader(
            stringResource(R.string.profile_title),
            Modifier.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top)),
        )

        ContentPaddedColumn {
            // The call is fully qualified. logOutLabel fills the first dialog text and
            // deleteAccountLabel fills the second. onAction is forwarded through a wrapper lambda
            // that only calls it.
            com.dorrino.na.core.designsystem.components.dialogs.ProfileDialogContent(
                contentState = contentState,
                intents = intents,
                onAction = { onAction() },
                dialogOneText = logOutLabel,
                dialogTwoText = deleteAccountLabel,
            )
        }

        // The sheet is composed only while showChangePassword is true. When the flag turns false,
        // the sheet leaves composition at once and does not wait on changePasswordSheetState.
        if (showChangePassword) {
            ChangePasswordBottomSheet(
                changePasswordSheetState,
                changePasswordContract,
                onChangePassword,
            )
        }
    }
}
