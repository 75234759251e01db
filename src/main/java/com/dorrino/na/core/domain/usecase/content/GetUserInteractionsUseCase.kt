package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.interaction.UserInteraction
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.repository.UserInteractionsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads the user's stored suggestion for one story. Emits it, or nothing when it cannot be read
 * (the failure is logged).
 */
class GetUserInteractionsUseCase @Inject constructor(
    private val userInteractionsRepository: UserInteractionsRepository,
    private val logger: Logger,
) {
    fun execute(request: Request): Flow<UserInteraction> = flow {
        when (val result = userInteractionsRepository.getUserInteraction(request.contentId)) {
            is Result.Success -> emit(result.data)
            is Result.Error -> logger.warn("User interactions of ${request.contentId} not read: ${result.message}")
        }
    }

    /** The story whose suggestion to read. */
    data class Request(val contentId: String)
}
