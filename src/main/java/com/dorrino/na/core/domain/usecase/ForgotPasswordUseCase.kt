package com.dorrino.na.core.domain.usecase

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.ForgotPasswordRequest
import com.dorrino.na.core.domain.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Asks for a password reset email; emits whether the service took the request.
 */
class ForgotPasswordUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
) {
    fun execute(request: Request): Flow<Result<Unit>> = flow {
        emit(accountRepository.forgotPassword(request.passwordRequest))
    }

    /** Whom to send the email to. */
    data class Request(val passwordRequest: ForgotPasswordRequest)
}
