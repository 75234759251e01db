package com.dorrino.na.feature.profile.ui.screen.state

import androidx.compose.runtime.MutableState

/**
 * What the profile page shows: the account or sign-up section by [isLoggedIn], the STM toggle
 * when [showStm] (its value in [stm]), and the confirmation dialog that is open, if any.
 */
data class ProfileContentState(
    val isLoggedIn: Boolean,
    val showStm: Boolean,
    val stm: MutableState<Boolean>,
    val openDialog: ProfileDialog? = null,
)

/** The profile page's confirmation dialogs. */
enum class ProfileDialog {
    /** Log out: the first dialog. */
    LOG_OUT,

    /** Delete the account: the second dialog. */
    DELETE_ACCOUNT,
}
