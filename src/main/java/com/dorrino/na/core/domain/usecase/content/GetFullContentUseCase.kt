/*
 * Forwards one full-content request to the content repository and returns its Result as is.
 */
package com.dorrino.na.core.domain.usecase.content

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.FullContentRequest
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject

/**
 * Loads one article with its body.
 */
class GetFullContentUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
) {
    /**
     * No mapping, flow or error handling happens here: any Success or Error comes straight from
     * the repository.
     */
    suspend operator fun invoke(request: FullContentRequest): Result<FullContentModel> =
        contentRepository.getFullContent(request)
}
