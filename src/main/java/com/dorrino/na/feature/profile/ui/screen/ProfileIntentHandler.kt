package com.dorrino.na.feature.profile.ui.screen

import android.content.Context

/** Starts the profile page's outside activities (browser, email app) from [context]. */
class ProfileIntentHandler(val context: Context) {
    companion object {
        /** What a contact email address has to look like. */
        const val emailPattern = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"
    }
}
