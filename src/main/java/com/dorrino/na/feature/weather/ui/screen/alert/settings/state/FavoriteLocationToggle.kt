package com.dorrino.na.feature.weather.ui.screen.alert.settings.state

/**
 * A favourite place in the alert settings: its [title] and [subtitle], and whether its alerts are
 * on ([isEnabled]).
 */
data class FavoriteLocationToggle(
    val title: String,
    val subtitle: String,
    val isEnabled: Boolean,
)
