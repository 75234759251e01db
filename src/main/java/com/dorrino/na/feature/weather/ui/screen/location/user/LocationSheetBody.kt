package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel

/**
 * The location sheet's body: the search field, the prompt to allow the location while it is not
 * allowed ([isLocationSelected] false), and, while [isExpanded], the locations of [model]; tapping
 * one selects it.
 */
@Suppress("UNUSED_PARAMETER")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LocationSheetBody(
    onDismiss: () -> Unit,
    modifier: Modifier,
    searchLocation: () -> Unit,
    model: LocationUiModel?,
    onLocationSelected: (LocationUiModel) -> Unit,
    userLocationViewModel: UserLocationViewModel,
    isLocationSelected: Boolean,
    askForPermission: () -> Unit,
    isExpanded: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.surface)
            .padding(AppSpacing.contentPadding),
    ) {
        item { SearchLocationField(onClick = searchLocation) }
        if (!isLocationSelected) {
            item { FlowRow { AllowLocationPermissionText(onClick = askForPermission) } }
        }
        if (model != null && isExpanded.value) {
            items(model.locations, key = { it.id }) { location ->
                Text(
                    text = listOfNotNull(location.city, location.region).joinToString(", "),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onLocationSelected(model.copy(userLocation = location)) }
                        .padding(vertical = AppSpacing.itemSpacing),
                    color = AppColors.textPrimary,
                    style = AppTypography.bodyText,
                )
            }
        }
    }
}
