package com.dorrino.na.core.domain.entity.content.config

/**
 * The configs the config API serves: [STATION_APP_CONFIG] is the station's app config
 * (station.StationConfigResponse).
 */
enum class ConfigGetType {
    STATION_APP_CONFIG,
}
