/*
 * Builds the location sheet as one column: a top gap, a rounded sheet background, the drag handle,
 * a close icon and a lazy list. The list always starts with the search field. It adds the
 * permission prompt while no location is allowed, and one tappable row per location only when a
 * model is present and isExpanded holds true. A tapped row is reported upward as a copy of the
 * model with that row as its userLocation, so the caller decides what to store.
 */
package com.dorrino.na.feature.weather.ui.screen.location.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.dialogs.BottomSheetDragHandle
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.feature.profile.ui.screen.bookmark.ClickHandler
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel

/**
 * The location sheet's body: the drag handle, the close icon ([onDismiss]) and the list: the
 * search field, the prompt to allow the location while it is not allowed ([isLocationSelected]
 * false), and, while [isExpanded], the locations of [model]; tapping one selects it.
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
    // The top padding comes before background, so the gap stays outside the rounded shape; the
    // horizontal padding comes after it and insets the content inside the coloured area.
    Column(
        modifier = Modifier
            .padding(top = AppSpacing.medium)
            .fillMaxSize()
            .background(AppColors.sheetBackground, RoundedCornerShape(topStart = AppSpacing.locationSheetCornerRadius, topEnd = AppSpacing.locationSheetCornerRadius))
            .padding(horizontal = AppSpacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetDragHandle(null)
        Spacer(Modifier.height(AppSpacing.tightGap))
        // align(Alignment.Start) overrides the column's centring for this icon only; the click
        // action is built from onDismiss and remembered with onDismiss as key, so it is rebuilt
        // only when a different onDismiss arrives.
        Icon(
            painter = painterResource(R.drawable.ic_bottomsheet_close),
            contentDescription = "Close Icon",
            modifier = Modifier.size(AppSpacing.iconSize).clickable(onClick = remember(onDismiss) { ClickHandler(onDismiss, 29) })
                .align(Alignment.Start),
            tint = AppColors.primary,
        )
        Spacer(Modifier.height(AppSpacing.itemSpacing))
        // The caller's modifier goes to the list, not to the outer column, with full width added
        // after it.
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            item { SearchLocationField(onClick = searchLocation) }
            if (!isLocationSelected) {
                item { FlowRow { AllowLocationPermissionText(onClick = askForPermission) } }
            }
            // With a null model no rows appear, whatever isExpanded holds; reading isExpanded here
            // rebuilds the rows when it toggles.
            if (model != null && isExpanded.value) {
                // Lazy list keys must be unique; the view model builds its lists with distinctBy
                // on id. A row reads "city, region" with null parts dropped, for example "Austin"
                // when the region is null.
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
}
