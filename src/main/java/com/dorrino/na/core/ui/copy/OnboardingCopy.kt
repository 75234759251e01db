package com.dorrino.na.core.ui.copy

import com.doapps.android.mln.app.R

/** Onboarding copy keys, each with the bundled string that stands in for it. */
enum class OnboardingCopy(
    val key: String,
    val defaultRes: Int,
) {
    WELCOME_BOTTOMSHEET_BODY("onboarding.welcome.bottomsheet.body", R.string.welcome_screen_description_text),
}
