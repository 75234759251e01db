package com.dorrino.na.core.data.repository

import com.dorrino.na.core.data.service.AccountService
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.AuthSession
import com.dorrino.na.core.domain.entity.auth.ChangePasswordRequest
import com.dorrino.na.core.domain.entity.auth.ChangePasswordResponse
import com.dorrino.na.core.domain.entity.auth.ForgotPasswordRequest
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.repository.AccountRepository
import com.dorrino.na.core.networking.HttpStatusException
import com.dorrino.na.core.networking.json.boolean
import com.dorrino.na.core.networking.json.string
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [AccountRepository] on the API's account endpoints. A change the service refuses (an HTTP error
 * status) is an answer, not a failure: success false with the status in the message. A refused
 * sign-in or sign-up is an error with the service's message.
 */
@Singleton
class AccountRepositoryImpl @Inject constructor(
    private val accountService: AccountService,
    private val logger: Logger,
) : AccountRepository {

    override suspend fun changePassword(request: ChangePasswordRequest): Result<ChangePasswordResponse> =
        logger.resultOf("change password") {
            try {
                val json = accountService.changePassword(request)
                ChangePasswordResponse(json.boolean("success") ?: false, json.string("message").orEmpty())
            } catch (e: HttpStatusException) {
                ChangePasswordResponse(false, e.message.orEmpty())
            }
        }

    override suspend fun forgotPassword(request: ForgotPasswordRequest): Result<Unit> =
        logger.resultOf("forgot password") { accountService.forgotPassword(request).let { } }

    override suspend fun deleteAccount(email: String): Result<Unit> =
        logger.resultOf("delete account") { accountService.deleteAccount(email).let { } }

    override suspend fun signIn(email: String, password: String): Result<AuthSession> =
        openSession("sign in") { accountService.signIn(email, password) }

    override suspend fun signUp(name: String, email: String, password: String): Result<AuthSession> =
        openSession("sign up") { accountService.signUp(name, email, password) }

    /** The session that [call] answers; a refusal is an error with the service's own message. */
    private suspend fun openSession(what: String, call: suspend () -> Map<String, Any?>): Result<AuthSession> {
        val result = logger.resultOf(what) {
            val json = call()
            AuthSession(json.string("sessionId").orEmpty(), json.string("email").orEmpty(), json.string("name").orEmpty())
        }
        val refusal = (result as? Result.Error)?.cause as? HttpStatusException
        return refusal?.serviceMessage?.let { Result.Error(it, refusal) } ?: result
    }
}
