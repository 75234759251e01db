package com.dorrino.na.core.domain.usecase.config

import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.config.ConfigGetType
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads a config of a site from the config API.
 */
class ConfigUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
) {
    /**
     * Emits the config of [type] for [siteId] (for [ConfigGetType.STATION_APP_CONFIG] a
     * StationConfigResponse), or null when it cannot be loaded.
     */
    fun getConfig(type: ConfigGetType, siteId: String): Flow<Any?> = flow {
        emit((contentRepository.getConfig(type, siteId) as? Result.Success)?.data)
    }
}
