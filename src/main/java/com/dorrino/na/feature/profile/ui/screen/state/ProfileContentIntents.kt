package com.dorrino.na.feature.profile.ui.screen.state

/**
 * The profile page's callbacks: one for each row and button of its sections, the STM toggle, and
 * the dismissal of an open dialog.
 */
data class ProfileContentIntents(
    val onSignUp: () -> Unit,
    val onAccountClick: () -> Unit,
    val onFirstAboutItem: () -> Unit,
    val onSecondAboutItem: () -> Unit,
    val onThirdAboutItem: () -> Unit,
    val onFourthAboutItem: () -> Unit,
    val onFifthAboutItem: () -> Unit,
    val onViewBookmarks: () -> Unit,
    val onShareWithUs: () -> Unit,
    val onLogOut: () -> Unit,
    val onDeleteAccount: () -> Unit,
    val onStmChanged: () -> Unit,
    val onDismissDialog: () -> Unit,
)
