// The app's map wrapper. The map renderer is a plain stand-in (no map tiles are drawn here): a
// map-coloured surface with the marker at its centre once the state has a place.
package com.dorrino.na.core.ui.components.map

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.google.android.gms.maps.model.LatLng

/** What a map shows: the place of its marker, or null for none yet. */
class MapComponentState {
    var markerPosition: LatLng? by mutableStateOf(null)
}

/**
 * A map of [mapState]'s place with [markerDrawable] ([markerSize]) on it; [showProgress] shows a
 * spinner instead while the place is not known. [isMapViewOnly] and [isTouchable] tell whether a
 * user may move the map; the stand-in renderer draws a still map either way.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DorrinoMapComponent(
    mapState: MapComponentState,
    modifier: Modifier,
    isMapViewOnly: Boolean,
    isTouchable: Boolean,
    showProgress: Boolean,
    @DrawableRes markerDrawable: Int,
    markerSize: Dp,
) {
    Box(modifier.background(AppColors.cardBackground), contentAlignment = Alignment.Center) {
        when {
            mapState.markerPosition != null ->
                Image(painterResource(markerDrawable), contentDescription = null, modifier = Modifier.size(markerSize))
            showProgress -> CircularProgressIndicator()
        }
    }
}
