package com.dorrino.na.core.ui.viewmodel.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.na.core.analytics.helper.WelcomeAnalyticsHandler
import com.dorrino.na.core.domain.usecase.config.ConfigUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The onboarding's welcome state. It primes itself with the station's config when made
 * (WelcomePrimeStation): the station goes to the welcome analytics, and [isConfigAvailable] turns
 * true.
 */
@HiltViewModel
class WelcomeViewModel @Inject constructor(
    internal val configUseCase: ConfigUseCase,
    internal val welcomeAnalyticsHandler: WelcomeAnalyticsHandler,
) : ViewModel() {
    private val configAvailable = MutableStateFlow(false)

    /** Whether the station's config has loaded. */
    val isConfigAvailable: StateFlow<Boolean> = configAvailable.asStateFlow()

    init {
        refresh()
    }

    /** Loads the welcome state again, after a failed load. */
    fun refresh() {
        viewModelScope.launch { primeStation() }
    }

    /** Marks the station's config as loaded. */
    internal fun handleConfigAvailable() {
        configAvailable.value = true
    }
}
