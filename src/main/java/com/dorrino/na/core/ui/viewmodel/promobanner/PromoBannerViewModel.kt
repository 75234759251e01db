package com.dorrino.na.core.ui.viewmodel.promobanner

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The image of the forecast promo banner. It stays empty, and the banner shows its bundled image,
 * until the station's app config gives one (PromoBannerPrimeStation.kt, not built yet).
 */
@HiltViewModel
class PromoBannerViewModel @Inject constructor() : ViewModel() {
    private val _promoBannerImageUrl = MutableStateFlow("")

    /** The banner image's URL; empty for the bundled image. */
    val assetState: StateFlow<String> = _promoBannerImageUrl.asStateFlow()
}
