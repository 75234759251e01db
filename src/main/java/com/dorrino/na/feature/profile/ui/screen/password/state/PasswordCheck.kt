package com.dorrino.na.feature.profile.ui.screen.password.state

/**
 * One password rule and its result for the new password: null while pending, true when met, false
 * when not. Sub rules (subElement) are listed under the "at least 3 of the following" group.
 */
data class PasswordCheck(
    val text: String,
    val state: Boolean?,
    val subElement: Boolean,
)
