package com.dorrino.na.core.ui.model

import androidx.annotation.DrawableRes
import com.doapps.android.mln.app.R

/**
 * The logo drawn for each station the app knows, by station id.
 */
object StationIcon {
    private val iconsByStationId = mapOf(
        "287" to R.drawable.img_logo,
    )

    /** The logo of station [stationId], or null when the app has none for it. */
    @DrawableRes
    fun iconResIdFor(stationId: String): Int? = iconsByStationId[stationId]
}
