/*
 * Hosts the alert list screen: it sets dark system bars, routes back presses to onBack and asks
 * UserLocationViewModel to load locations once on entry. The user's cityOrState and id come from
 * the location state and build the locations value that goes with the heading and analytics view
 * model into NewWeatherAlertListContent. CommonScreen renders that content from the alert view
 * model's state.
 */
package com.dorrino.na.feature.weather.ui.screen.alert.newalert

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.state.CommonScreen
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.ui.util.SystemBarsStyle
import com.dorrino.na.core.ui.util.locationList
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherAlertViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel

@Composable
fun NewWeatherAlertListScreen(
    onBack: () -> Unit,
    weatherAlertViewModel: WeatherAlertViewModel,
    userLocationViewModel: UserLocationViewModel
) {
    SystemBarsStyle(dark = true)

    // Stays null until the location state is Success, so cityOrState, id and the derived locations
    // are null while loading or on error.
    val locationUiModel: LocationUiModel? = userLocationViewModel.locationState.collectAsState().value.let {
        (it as? UiState.Success<LocationUiModel>)?.data
    }

    val cityOrState = locationUiModel?.userLocation?.cityOrState
    val id = locationUiModel?.userLocation?.id

    val heading = stringResource(R.string.new_severe_heading)

    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so the same analytics
    // view model is kept across recompositions.
    val analyticsViewModel = hiltViewModel<AnalyticsViewModel>()

    // Recomputed on every recomposition; before the location state succeeds, both arguments are
    // null.
    val locations = locationList(cityOrState, id)

    // While this screen is composed, system back calls onBack instead of the default back
    // behaviour.
    BackHandler {
        onBack()
    }

    // The Unit key runs loadLocations once when the screen enters composition, not on
    // recomposition; results arrive through locationState collected above.
    LaunchedEffect(Unit) {
        userLocationViewModel.loadLocations()
    }

    // The alert state is passed positionally, and the lambda receives the alerts from CommonScreen
    // to build the list content.
    CommonScreen(
        weatherAlertViewModel.alertState.collectAsState().value,
        null,
        { alerts ->
            NewWeatherAlertListContent(
                alerts = alerts,
                onBack = onBack,
                cityOrState = cityOrState,
                heading = heading,
                analyticsViewModel = analyticsViewModel,
                locations = locations
            )
        }
    )

}
