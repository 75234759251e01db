package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.pageget.BuildPageRequest
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageResponse
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Has the backend build the video page for this device; emits one [Response].
 */
class BuildVideoPageUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
) {
    fun execute(request: Request): Flow<Response> = flow {
        val response = when (val result = contentRepository.buildPage(request.buildPageRequest)) {
            is Result.Success -> Response.Success(result.data)
            is Result.Error -> Response.Error(result.message)
        }
        emit(response)
    }

    /** The page to build. */
    data class Request(val buildPageRequest: BuildPageRequest)

    /** The built page's first page, or why the build failed. */
    sealed class Response {
        /** The built page. */
        data class Success(val data: ContentPageResponse) : Response()

        /** The build failed. */
        data class Error(val message: String) : Response()
    }
}
