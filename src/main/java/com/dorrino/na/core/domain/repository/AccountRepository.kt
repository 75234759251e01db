package com.dorrino.na.core.domain.repository

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.AuthSession
import com.dorrino.na.core.domain.entity.auth.ChangePasswordRequest
import com.dorrino.na.core.domain.entity.auth.ChangePasswordResponse
import com.dorrino.na.core.domain.entity.auth.ForgotPasswordRequest

/**
 * The reader's account at the auth service: signing in or up, and the signed-in user's account.
 */
interface AccountRepository {
    /** Changes the password; a refusal is a [ChangePasswordResponse] with success false. */
    suspend fun changePassword(request: ChangePasswordRequest): Result<ChangePasswordResponse>

    /** Asks for a password reset email. */
    suspend fun forgotPassword(request: ForgotPasswordRequest): Result<Unit>

    /** Deletes the account of [email]. */
    suspend fun deleteAccount(email: String): Result<Unit>

    /** Opens a session of the account of [email]; a refusal is an error with the service's message. */
    suspend fun signIn(email: String, password: String): Result<AuthSession>

    /** Creates the account of [name] and opens its session; a refusal as for [signIn]. */
    suspend fun signUp(name: String, email: String, password: String): Result<AuthSession>
}
