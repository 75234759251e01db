package com.dorrino.na.feature.profile.ui.screen.password.state

/**
 * The change-password form as shown: both typed passwords with their error messages, the rules
 * checked against the new password, how many of the counted rules it meets, and whether a request
 * is running. A null error means the field shows none.
 */
data class ChangePasswordUiModel(
    val currentPassword: String = "",
    val currentPasswordError: String? = null,
    val newPassword: String = "",
    val newPasswordError: String? = null,
    val newPasswordValidation: List<PasswordCheck> = emptyList(),
    /** How many of the counted rules (the sub rules) the new password meets. */
    val metSubRuleCount: Int = 0,
    val isLoading: Boolean = false,
    /** Whether the forgot-password Continue button is disabled while the device is offline. */
    val enableOfflineHandling: Boolean = false,
)
