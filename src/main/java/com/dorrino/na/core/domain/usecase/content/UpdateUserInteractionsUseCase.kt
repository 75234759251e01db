package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.repository.UserInteractionsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Stores a user interaction (type 4: set the suggestion, type 2: clear it); emits one [Response].
 */
class UpdateUserInteractionsUseCase @Inject constructor(
    private val userInteractionsRepository: UserInteractionsRepository,
) {
    fun execute(request: Request): Flow<Response> = flow {
        val result = userInteractionsRepository.updateUserInteractions(
            type = request.type,
            contentIds = request.contentIds,
            isSuggestionSelected = request.isSuggestionSelected,
        )
        val response = when (result) {
            is Result.Success -> Response.Success(result.data)
            is Result.Error -> Response.Error(result.message)
        }
        emit(response)
    }

    /**
     * The interaction: its [type], the comma-separated [contentIds], and for type 4 whether
     * "suggest more" ([isSuggestionSelected] true) or "suggest less" was chosen.
     */
    data class Request(
        val type: Int,
        val contentIds: String,
        val isSuggestionSelected: Boolean,
    )

    /** How many stories changed, or why storing failed. */
    sealed class Response {
        /** Stored; [updated] stories changed. */
        data class Success(val updated: Int) : Response()

        /** Storing failed. */
        data class Error(val message: String) : Response()
    }
}
