/*
 * Reads the station config once and publishes its promo banner image URL on the view model.
 */
package com.dorrino.na.core.ui.viewmodel.promobanner

import com.dorrino.na.core.domain.entity.content.config.ConfigGetType
import com.dorrino.na.core.domain.entity.content.config.station.StationConfigResponse
import kotlinx.coroutines.flow.first

internal suspend fun PromoBannerViewModel.primeStation() {
    // Only the first emission is used, and a null config returns without updating the URL.
    val config = configUseCase
        .getConfig(
            ConfigGetType.STATION_APP_CONFIG,
            "287"
        )
        .first() as StationConfigResponse?
        ?: return

    // A missing URL becomes an empty string, so the published value is never null.
    val promoBannerImageUrl = config.metadata.weatherPromoBannerImageUrl.orEmpty()
    logger.d("PromoBannerViewModel: News CTA Image Url: $promoBannerImageUrl")
    _promoBannerImageUrl.value = promoBannerImageUrl
}
