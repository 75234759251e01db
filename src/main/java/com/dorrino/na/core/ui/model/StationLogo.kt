package com.dorrino.na.core.ui.model

import androidx.annotation.DrawableRes
import com.doapps.android.mln.app.R

/**
 * The logo of each station the app knows, by station id.
 */
enum class StationLogo(
    val stationId: String,
    @DrawableRes val logoRes: Int,
) {
    DORRINO("287", R.drawable.img_logo),
}
