package com.dorrino.na.core.domain.usecase.config

import com.dorrino.na.core.common.model.ExternalLinksModel
import com.dorrino.na.core.domain.entity.Result
import com.dorrino.na.core.domain.entity.content.config.ConfigGetType
import com.dorrino.na.core.domain.entity.content.config.station.StationConfigResponse
import com.dorrino.na.core.domain.repository.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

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

    /** Emits the station's outside links from its app config, or null when it cannot be loaded. */
    fun getExternalLinks(): Flow<ExternalLinksModel?> =
        getConfig(ConfigGetType.STATION_APP_CONFIG, "287").map { (it as? StationConfigResponse)?.metadata?.externalLinks }
}
