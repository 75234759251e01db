package com.dorrino.na.feature.weather.ui.screen.location.user

/**
 * A click that runs [callback]; [id] names the caller's use (3 the radar's close, 11 a sheet's
 * close icon).
 */
class ClickCallback(
    private val callback: () -> Unit,
    private val id: Int,
) : () -> Unit {
    override fun invoke() = callback()
}
