package com.dorrino.na.android.components

/** The auth form that the onboarding flow opens; its name is what onAuthFlow receives. */
enum class FormType {
    SIGN_IN,
    SIGN_UP,
}
