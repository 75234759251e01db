package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.pageget.SstrPathByFriendlyNameRequest
import com.dorrino.na.core.domain.entity.content.pageget.SstsItem
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Looks up every topic path of a friendly name; emits one [Response].
 */
class GetSstsListByFriendlyNameUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
) {
    fun execute(request: Request): Flow<Response> = flow {
        val response = when (val result = contentRepository.getSstsPaths(request.sstrPathByFriendlyNameRequest)) {
            is Result.Success -> Response.Success(result.data)
            is Result.Error -> Response.Error(result.message)
        }
        emit(response)
    }

    /** The friendly name to look up. */
    data class Request(val sstrPathByFriendlyNameRequest: SstrPathByFriendlyNameRequest)

    /** The paths, or why the lookup failed. */
    sealed class Response {
        /** The paths of the name. */
        data class Success(val sstsItems: List<SstsItem>) : Response()

        /** The lookup failed. */
        data class Error(val message: String) : Response()
    }
}
