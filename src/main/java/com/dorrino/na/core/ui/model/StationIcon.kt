package com.dorrino.na.core.ui.model

import androidx.annotation.DrawableRes

/**
 * The logo drawn for each station the app knows, by station id.
 */
object StationIcon {
    /** The logo of station [stationId], or null when the app has none for it. */
    @DrawableRes
    fun iconResIdFor(stationId: String): Int? =
        StationLogo.entries.firstOrNull { it.stationId == stationId }?.logoRes
}
