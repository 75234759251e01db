/*
 * Draws a static map preview of an incident. MapScreen centres a Google map on the incident's
 * latitude and longitude at zoom 15, with scroll, zoom and tilt gestures off, and places a
 * standard marker there. It overlays IncidentMarker at the middle of the same box. IncidentMarker
 * chooses a looping Lottie pulse and a centre icon from the incident's severity and category. The
 * camera targets the incident and gestures cannot move it, so the overlay at the box centre sits
 * over the marked point.
 */
package com.dorrino.na.feature.home.ui.screen.incidentscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.dorrino.na.feature.home.ui.screen.incidentscreen.state.IncidentUiModel

/**
 * Produces a 72dp badge: the pulse fills the box and a 32dp icon sits on top of it, both centred.
 */
@Composable
fun IncidentMarker(
    modifier: Modifier = Modifier,
    uiState: IncidentUiModel
) {
    // Only a severity of exactly 5 gets the severe pulse; 4, 6 or any other value uses the general
    // one.
    val isSevere = uiState.severity == 5
    val animationRes =
        if (isSevere) R.raw.severe_incident_pulse else R.raw.general_incident_pulse

    // Category is compared ignoring case, so "violent crime" also gets the threat icon; every
    // other category, including an empty one, shows the weapon icon.
    val iconRes =
        if (uiState.category.equals("Violent Crime", ignoreCase = true))
            R.drawable.ic_threat_icon
        else
            R.drawable.ic_weapon_icon

    // The composition loads asynchronously and stays null until ready; in that time
    // LottieAnimation draws nothing and only the icon shows.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(animationRes)
    )

    // IterateForever keeps progress cycling from 0 to 1 for as long as the marker is composed.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    Box(
        modifier = modifier.size(72.dp),
        contentAlignment = Alignment.Center
    ) {

        // Lottie pulse background
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.fillMaxSize()
        )

        // Center icon
        Image(
            painter = painterResource(iconRes),
            contentDescription = "Incident",
            modifier = Modifier.size(32.dp)
        )
    }
}


@Composable
fun MapScreen(uiState: IncidentUiModel) {

    // 1. Define the specific location coordinates and camera position
    val location = LatLng(uiState.latitude, uiState.longitude)
    // The initializer runs only when the state is first remembered, so the camera target comes
    // from the first uiState this composable receives.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(location, 15f)
    }

    // 2. Map Composable: the detail list gives its items no height bound, so the preview takes the
    // map height.
    Box(modifier = Modifier.fillMaxWidth().height(AppSpacing.mapHeight)) {
        // The click handlers are empty lambdas, so taps and long presses on the map do nothing.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                mapType = MapType.NORMAL,
                isMyLocationEnabled = false
            ),
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false,
                scrollGesturesEnabled = false,
                zoomGesturesEnabled = false,
                tiltGesturesEnabled = false
            ),
            onMapClick = {},
            onMapLongClick = {}
        ) {
            // Marker at the incident location
            Marker(
                state = MarkerState(position = location),
                title = uiState.title ?: "Location",
                snippet = null
            )

        }

        // Declared after GoogleMap inside the Box, so it draws above the map and its standard
        // marker.
        IncidentMarker(
            modifier = Modifier.align(Alignment.Center),
            uiState = uiState
        )
    }

}
