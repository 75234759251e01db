package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageResponse
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads one page of modules; emits one [Response].
 */
class GetContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
) {
    fun execute(request: Request): Flow<Response> = flow {
        val response = when (val result = contentRepository.getContentPage(request.contentPageRequest)) {
            is Result.Success -> Response.Success(result.data)
            is Result.Error -> Response.Error(result.message)
        }
        emit(response)
    }

    /** The page to load. */
    data class Request(val contentPageRequest: ContentPageRequest)

    /** The loaded page, or why it failed. */
    sealed class Response {
        /** The loaded page. */
        data class Success(val data: ContentPageResponse) : Response()

        /** Loading failed. */
        data class Error(val message: String) : Response()
    }
}
