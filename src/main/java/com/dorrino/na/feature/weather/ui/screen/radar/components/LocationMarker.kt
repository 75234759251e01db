package com.dorrino.na.feature.weather.ui.screen.radar.components

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import kotlin.math.roundToInt

/**
 * The place's pin on the radar map: drawn at [location] (x, y in pixels) relative to [origin], the
 * overlay's corner on the map. [markerImage] holds the pin's drawable when it is not the default
 * location pin.
 */
@Composable
fun LocationMarker(
    location: Pair<Float, Float>,
    origin: Pair<Float, Float>,
    markerImage: MutableState<Any>,
) {
    Icon(
        painter = painterResource((markerImage.value as? Int) ?: R.drawable.ic_location),
        contentDescription = stringResource(R.string.location_text),
        modifier = Modifier
            .offset { IntOffset((location.first - origin.first).roundToInt(), (location.second - origin.second).roundToInt()) }
            .size(AppSpacing.iconSize),
    )
}
