package com.dorrino.na.core.data.service

import com.dorrino.na.core.domain.entity.auth.ChangePasswordRequest
import com.dorrino.na.core.domain.entity.auth.ForgotPasswordRequest
import com.dorrino.na.core.networking.ApiClient
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The account endpoints of the API; each returns the JSON object answered.
 */
@Singleton
class AccountService @Inject constructor(
    private val apiClient: ApiClient,
) {
    /** `POST auth/password/change`. */
    suspend fun changePassword(request: ChangePasswordRequest): Map<String, Any?> =
        apiClient.post(
            "auth/password/change",
            mapOf(
                "email" to request.email,
                "currentPassword" to request.currentPassword,
                "newPassword" to request.newPassword,
                "appVersionCode" to request.appVersionCode,
                "channelCode" to request.channelCode,
            ),
        )

    /** `POST auth/password/forgot`. */
    suspend fun forgotPassword(request: ForgotPasswordRequest): Map<String, Any?> =
        apiClient.post("auth/password/forgot", mapOf("email" to request.email, "channelCode" to request.channelCode))

    /** `POST auth/account/delete`. */
    suspend fun deleteAccount(email: String): Map<String, Any?> =
        apiClient.post("auth/account/delete", mapOf("email" to email))

    /** `POST auth/signin`: the session opened (sessionId, email, name). */
    suspend fun signIn(email: String, password: String): Map<String, Any?> =
        apiClient.post("auth/signin", mapOf("email" to email, "password" to password))

    /** `POST auth/signup`: the new account's session (sessionId, email, name). */
    suspend fun signUp(name: String, email: String, password: String): Map<String, Any?> =
        apiClient.post("auth/signup", mapOf("name" to name, "email" to email, "password" to password))
}
