package com.dorrino.na.feature.ugc.ui.screen.sharewithus.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.google.android.gms.maps.model.LatLng

/** Where the share-with-us map is centred before a place is chosen: the middle of the United States. */
val DEFAULT_LOCATION: LatLng = LatLng(39.8283, -98.5795)

/** A place found for the typed location: its [name] (e.g. "Millbrook, CO") and position. */
data class LocationSuggestion(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
)

/** The location field and, under it, the places found for the typed text ([predictions]). */
@Composable
fun LocationSearchField(
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    predictions: List<LocationSuggestion>,
    onPredictionSelected: (LocationSuggestion) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        OutlinedTextField(
            value = searchQuery,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { LocationSearchPlaceholder() },
            leadingIcon = { Icon(painterResource(R.drawable.ic_location_search), contentDescription = null) },
            singleLine = true,
        )
        predictions.forEach { place ->
            Text(
                text = place.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPredictionSelected(place) }
                    .padding(vertical = AppSpacing.rowVerticalPadding),
                style = AppTypography.bodyMobile,
                color = AppColors.textPrimary,
            )
        }
    }
}

/** The field's placeholder. */
@Composable
private fun LocationSearchPlaceholder() {
    Text(
        stringResource(R.string.ugc_location_search_placeholder),
        color = AppColors.placeholderText,
        style = AppTypography.placeholder,
    )
}
