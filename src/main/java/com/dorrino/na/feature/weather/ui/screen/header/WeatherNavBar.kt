/*
 * Builds the location title for the weather screen's top bar and shows it in a location chip on a
 * black bar. Taps on the chip are passed to the caller.
 */
package com.dorrino.na.feature.weather.ui.screen.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.designsystem.components.nav.navbar.LocationChip
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel

@Composable
fun WeatherNavBar(model: LocationUiModel?, onLocationClick: () -> Unit) {
    // This is true only when the model and its user location are present and marked as the current
    // location; a null anywhere gives false.
    val isMyLocation = model?.userLocation?.isCurrentLocation == true
    val titleText = if (isMyLocation) {
        stringResource(R.string.my_location)
    } else {
        // The label mode is compared by its name as a string. A match also proves that the model
        // and user location are non-null, so the next lines read them without safe calls. For
        // example, zip "12345" and state "OH" give "12345, OH", and a null zip gives "OH".
        if (model?.userLocation?.labelMode?.name == "ZipAsTitle") {
            val zipCode = model.userLocation.zipCode
            val state = model.userLocation.state
            listOfNotNull(zipCode, state).joinToString(", ")
        } else {
            // A null model or field is left out of the title; with neither, the title is empty.
            val city = model?.userLocation?.city
            val state = model?.userLocation?.state
            listOfNotNull(city, state).joinToString(", ")
        }
    }
    Row(
        modifier = Modifier.background(Color.Black, RectangleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LocationChip(
            text = titleText,
            onClick = { onLocationClick() }
        )
    }
}
