package com.dorrino.na.core.ui.viewmodel.promobanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.usecase.config.ConfigUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The image of the forecast promo banner. It stays empty, and the banner shows its bundled image,
 * until the station's app config, loaded when this is made (PromoBannerPrimeStation.kt), gives one.
 */
@HiltViewModel
class PromoBannerViewModel @Inject constructor(
    internal val configUseCase: ConfigUseCase,
    internal val logger: Logger,
) : ViewModel() {
    internal val _promoBannerImageUrl = MutableStateFlow("")

    /** The banner image's URL; empty for the bundled image. */
    val assetState: StateFlow<String> = _promoBannerImageUrl.asStateFlow()

    init {
        viewModelScope.launch { primeStation() }
    }
}
