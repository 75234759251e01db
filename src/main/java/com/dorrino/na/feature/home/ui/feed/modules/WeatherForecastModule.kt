package com.dorrino.na.feature.home.ui.feed.modules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The forecast module: the weather widget that [weatherProvider] shows for [moduleName], whose
 * forecast button calls [onCTAClick].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun WeatherForecastModule(
    index: Int,
    moduleName: String,
    weatherProvider: @Composable (String, (String, String) -> Unit) -> Unit,
    onCTAClick: (String, String) -> Unit,
    isFeatured: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ModuleHeader(header = null, isFeatured = isFeatured)
        weatherProvider(moduleName, onCTAClick)
    }
}
