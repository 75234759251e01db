/*
 * Defines the actions the weather alert screen dispatches as UiAction values: loading alerts for
 * optional coordinates, and clicking an alert item.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.state

import com.dorrino.na.core.common.state.UiAction

sealed class WeatherAlertUiAction : UiAction {
    /**
     * The data class still supplies equality on lat and lon only. The hash also mixes in a
     * constant, so equal actions still hash alike.
     */
    data class Load(val lat: Double?, val lon: Double?) : WeatherAlertUiAction() {
        // The site id is fixed to "287".
        override fun hashCode(): Int =
            ("287".hashCode() * 31 + (lat?.hashCode() ?: 0)) * 31 + (lon?.hashCode() ?: 0)

        override fun toString(): String = "Load(siteId=287, lat=$lat, lon=$lon)"
    }

    class OnAlertItemClick : WeatherAlertUiAction() {
        /**
         * Any two instances compare equal, so a click carries no identity of its own.
         */
        override fun equals(other: Any?): Boolean = this === other || other is OnAlertItemClick

        // All instances are equal, so all hash alike.
        override fun hashCode(): Int = OnAlertItemClick::class.hashCode()

        override fun toString(): String = "OnAlertItemClick(id=null)"
    }

}
