/*
 * Changes the password through AccountRepository, wrapping its single suspend call in a flow so
 * callers collect the repository's Result as one emission, with no retry or mapping.
 */
package com.dorrino.na.core.domain.usecase.account

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.auth.ChangePasswordRequest
import com.dorrino.na.core.domain.entity.auth.ChangePasswordResponse
import com.dorrino.na.core.domain.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Changes the signed-in user's password; emits the service's one answer.
 */
class ChangePasswordUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
) {
    /**
     * The flow is cold: no request goes out until it is collected, and each collection sends the
     * change again.
     */
    fun execute(request: Request): Flow<Result<ChangePasswordResponse>> = flow {
        emit(accountRepository.changePassword(request.passwordRequest))
    }

    /** The change to make. */
    data class Request(val passwordRequest: ChangePasswordRequest)
}
