package com.dorrino.na.core.domain.repository

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.ChangePasswordRequest
import com.dorrino.na.core.domain.entity.auth.ChangePasswordResponse
import com.dorrino.na.core.domain.entity.auth.ForgotPasswordRequest

/**
 * The signed-in user's account at the auth service.
 */
interface AccountRepository {
    /** Changes the password; a refusal is a [ChangePasswordResponse] with success false. */
    suspend fun changePassword(request: ChangePasswordRequest): Result<ChangePasswordResponse>

    /** Asks for a password reset email. */
    suspend fun forgotPassword(request: ForgotPasswordRequest): Result<Unit>

    /** Deletes the account of [email]. */
    suspend fun deleteAccount(email: String): Result<Unit>
}
