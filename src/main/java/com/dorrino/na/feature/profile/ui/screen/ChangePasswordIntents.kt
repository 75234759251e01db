package com.dorrino.na.feature.profile.ui.screen

/** What the change-password sheet asks of the profile page. */
sealed interface ChangePasswordIntents {
    /** Close the sheet (its close icon or a dismissal). */
    data object Close : ChangePasswordIntents
}
