package com.dorrino.na.core.domain.entity.auth

/** A request to change [email]'s password from [currentPassword] to [newPassword]. */
data class ChangePasswordRequest(
    val email: String,
    val currentPassword: String,
    val newPassword: String,
    val appVersionCode: String,
    val channelCode: String,
)

/** A request to send [email] a password reset link. */
data class ForgotPasswordRequest(
    val email: String,
    val channelCode: String,
)

/**
 * The auth service's answer to a change: [success], or why not in [errorMessage] (an HTTP
 * refusal names its status, e.g. "401" for a wrong current password).
 */
data class ChangePasswordResponse(
    val success: Boolean,
    val errorMessage: String,
)

/** A session that the auth service opened for the account of [email], whose reader is [name]. */
data class AuthSession(
    val sessionId: String,
    val email: String,
    val name: String,
)
