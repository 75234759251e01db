package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.list.ContentListRequest
import com.dorrino.na.core.domain.entity.content.list.ContentListResponse
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Loads a content list (stories by type and topic); emits one [Response].
 */
class GetContentListUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
) {
    fun execute(request: Request): Flow<Response> = flow {
        val response = when (val result = contentRepository.getContentList(request.contentListRequest)) {
            is Result.Success -> Response.Success(result.data)
            is Result.Error -> Response.Error(result.message)
        }
        emit(response)
    }

    /** Loads the list for [request] and returns its [Response]. */
    suspend operator fun invoke(request: ContentListRequest): Response = execute(Request(request)).first()

    /** The list to load. */
    data class Request(val contentListRequest: ContentListRequest)

    /** The loaded list, or why it failed. */
    sealed class Response {
        /** The loaded list. */
        data class Success(val data: ContentListResponse) : Response()

        /** Loading failed. */
        data class Error(val message: String) : Response()
    }
}
