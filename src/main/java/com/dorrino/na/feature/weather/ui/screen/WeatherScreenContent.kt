/*
 * Lays out the weather tab as a single LazyColumn whose items come in a fixed order, some only
 * under a condition. The alert banner appears only when an alert exists, and the location prompt
 * only while it is asked for outside the permission flow. The air-quality gauge appears only after
 * its load succeeds, and the content's state picks either a retry screen or the story carousel.
 * Below the list, two bottom sheets are driven by flags: showLocationSheet, set by the nav bar's
 * chip, and a local search flag that the location sheet sets. WeatherScreenEffects ties the
 * forecast, alerts and air quality to the selected place and sends content messages to the
 * snackbar host drawn here.
 */
package com.dorrino.na.feature.weather.ui.screen

import android.content.Context
import androidx.compose.animation.core.MergedActionLambda
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastOverviewModule
import com.dorrino.na.core.designsystem.components.modules.weather.WeatherSkeletonPlaceholder
import com.dorrino.na.core.designsystem.components.modules.weather.radar.RadarPlayButton
import com.dorrino.na.core.designsystem.components.modules.weather.radar.RadarThumbnail
import com.dorrino.na.core.designsystem.components.video.CarouselVideo
import com.dorrino.na.core.designsystem.components.video.VideoCard
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.getScreenName
import com.dorrino.na.core.ui.components.ads.AdContainer
import com.dorrino.na.core.ui.components.ads.GAMAdView
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.components.livestream.LivestreamActionLambda
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.state.modulesOf
import com.dorrino.na.core.ui.viewmodel.forecast.state.rememberForecastOverviewState
import com.dorrino.na.feature.weather.ui.screen.airquality.HalfCircularProgressIndicator
import com.dorrino.na.feature.weather.ui.screen.airquality.WeatherAirQualityViewModel
import com.dorrino.na.feature.weather.ui.screen.airquality.state.QualityAllergyUiAction
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherAlertViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.NewWeatherAlertSection
import com.dorrino.na.feature.weather.ui.screen.alert.state.OtherAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiAction
import com.dorrino.na.feature.weather.ui.screen.alert.state.asAlertModel
import com.dorrino.na.feature.weather.ui.screen.header.FeelLikeContent
import com.dorrino.na.feature.weather.ui.screen.header.ShareIcon
import com.dorrino.na.feature.weather.ui.screen.header.WeatherDetails
import com.dorrino.na.feature.weather.ui.screen.header.WeatherNavBar
import com.dorrino.na.feature.weather.ui.screen.location.user.LocationBottomSheet
import com.dorrino.na.feature.weather.ui.screen.location.user.LocationSearchBottomSheet
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel
import kotlinx.coroutines.CoroutineScope

/**
 * The weather tab's body: the location chip, the current conditions (tap for their details; the
 * share icon shares the forecast), the alert banner, the location prompt, the forecast, the news
 * video ([contentListState]) and its call to action, the radar's preview, the ad slot targeted at
 * [locationTargeting], the air quality and the weather stories, or a retry when they failed to
 * load. The chip opens the location sheet (saved places, search, location prompt); the radar's
 * preview opens the interactive radar.
 */
@Suppress("UNUSED_PARAMETER")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeatherScreenContent(
    innerPadding: PaddingValues,
    state: WeatherScreenState,
    otherAlert: OtherAlertModel?,
    severeAlert: SevereAlertModel?,
    locationUiModel: LocationUiModel?,
    contentProps: ContentProps,
    context: Context,
    durationText: String,
    unitText: String,
    showDailyForecast: MutableState<Boolean>,
    showHourlyForecast: MutableState<Boolean>,
    weatherState: WeatherState,
    isDetailOpen: MutableState<Boolean>,
    onNewWeatherAlertClick: () -> Unit,
    onNewsCTAClick: (String) -> Unit,
    onRadarClick: (String) -> Unit,
    locationTargeting: Map<String, String>,
    coroutineScope: CoroutineScope,
    showSevereAlertSheet: MutableState<Boolean>,
    showOtherAlertSheet: MutableState<Boolean>,
    onNavigateToArticle: (String, String, Int) -> Unit,
    invalidUrlMessage: String,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String, Int) -> Unit,
    lazyListState: LazyListState,
    snackbarHostState: SnackbarHostState,
    isOverlayOpen: MutableState<Boolean>,
    showLocationPrompt: MutableState<Boolean>,
    locationSheetState: SheetState,
    showLocationSheet: MutableState<Boolean>,
    locationPermissionController: LocationPermissionController,
    alertSheetState: SheetState,
    contentListState: List<ContentUiModel>,
    contentUiState: UiState<ContentUiModel>,
    isConnected: MutableState<Boolean>,
    permissionFlow: Boolean,
) {
    // The forecast state is built once from the forecast view model. Both the module and its view
    // report use it, so they see the same state.
    val forecastOverviewState = rememberForecastOverviewState(state.forecastViewModel)
    // The forecast's view is reported once while the tab shows.
    val forecastViewReported = remember { mutableStateOf(false) }
    // Each air-quality value is its own flow, and reading them here recomposes the body when any
    // one of them changes.
    val airQualityState by state.airQualityViewModel.uiState.collectAsState()
    val gradeText by state.airQualityViewModel.gradeText.collectAsState()
    val levelText by state.airQualityViewModel.levelText.collectAsState()
    val allergyText by state.airQualityViewModel.allergyText.collectAsState()
    val pollenIndex by state.airQualityViewModel.pollenIndex.collectAsState()
    val primaryColor by state.airQualityViewModel.primaryColor.collectAsState()
    // The banner leads with the first severe alert, else with the first other alert.
    val bannerAlert = severeAlert ?: otherAlert?.asAlertModel()
    // Only story items with a video URL become news video rows; other content items are left out
    // of this list.
    val newsVideos = contentListState.filterIsInstance<ContentUiModel.StoryItem>()
        .filter { it.content.videoUrl != null }
    // The Box applies the scaffold's inner padding, so both the list and the snackbar sit inside
    // it.
    Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        // The list uses the caller's lazyListState, so the caller can read or set its scroll
        // position.
        LazyColumn(state = lazyListState, modifier = Modifier.fillMaxSize()) {
            item {
                // The chip opens the location sheet.
                WeatherNavBar(locationUiModel) { showLocationSheet.value = true }
            }
            item {
                // A tap on the row flips isDetailOpen, which shows or hides WeatherDetails below
                // it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { isDetailOpen.value = !isDetailOpen.value }
                        .padding(horizontal = AppSpacing.contentPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A weight of 1 lets the texts take the row's free width and pushes the share
                    // icon to the end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = weatherState.temp, color = AppColors.textPrimary, style = AppTypography.display)
                        Text(text = weatherState.description, color = AppColors.labelText, style = AppTypography.alertTitle)
                        FeelLikeContent(weatherState, Modifier)
                    }
                    // The lambda is remembered with the context, props, place and state as keys,
                    // so it is rebuilt only when one of them changes. The scope, snackbar host and
                    // message it also receives come from the build in use.
                    ShareIcon(
                        Modifier,
                        remember(context, contentProps, locationUiModel, state) {
                            LivestreamActionLambda(
                                context,
                                contentProps,
                                coroutineScope,
                                snackbarHostState,
                                invalidUrlMessage,
                                locationUiModel,
                                state,
                            )
                        },
                    )
                }
                // The details belong to the same list item as the row, so they open directly under
                // it.
                if (isDetailOpen.value) {
                    WeatherDetails(weatherState, Modifier.padding(horizontal = AppSpacing.contentPadding))
                }
            }
            // No banner item is added when bannerAlert is null.
            if (bannerAlert != null) {
                item { NewWeatherAlertSection(bannerAlert, onNewWeatherAlertClick) }
            }
            // The prompt stays hidden during the permission flow, even when its flag is set.
            if (showLocationPrompt.value && !permissionFlow) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The tap is tracked and the prompt is hidden before the
                                // controller is asked for permission, so the prompt is gone
                                // whatever the request's outcome.
                                trackLocationPermissionCta(state, "Allow location access")
                                showLocationPrompt.value = false
                                locationPermissionController.primaryAction()
                            }
                            .padding(AppSpacing.contentPadding),
                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.textSpacing),
                    ) {
                        Text(text = stringResource(R.string.allow_location_permissions), color = AppColors.textPrimary)
                        Text(text = stringResource(R.string.to_get_current_location), color = AppColors.labelText)
                    }
                }
            }
            item {
                // An item click passes the context along with the item. On view, the selected
                // place's city or state goes to MergedActionLambda, which is built and invoked at
                // once; the list is empty when no place is selected. The lambda also receives
                // forecastViewReported and 12.
                ForecastOverviewModule(
                    state = forecastOverviewState,
                    onItemClick = { state.forecastViewModel.onForecastItemClick(context, it) },
                    onItemDismiss = { state.forecastViewModel.onForecastItemDismiss(it) },
                    onViewed = {
                        val locations = ArrayList(listOfNotNull(locationUiModel?.selectedLocation?.cityOrState))
                        MergedActionLambda(state.analyticsViewModel, forecastOverviewState, locations, forecastViewReported, 12).invoke()
                    },
                    isTablet = false,
                    cardTopPadding = AppSpacing.contentPadding,
                )
            }
            // Adds one list item per news video, in the order of contentListState.
            items(newsVideos) { news ->
                // The news video plays full screen; its call to action opens its story.
                val story = news.content
                Column(modifier = Modifier.padding(AppSpacing.contentPadding)) {
                    VideoCard(CarouselVideo(story.title, story.datePublished, story.imageUrl)) {
                        // The filter above leaves no null URL here, and the item's position is
                        // passed along with it.
                        onVideoPlay(story.videoUrl.orEmpty(), news.position)
                    }
                    // The call to action passes the story's id, not its URL.
                    TextButton(onClick = { onNewsCTAClick(story.id) }) {
                        Text(text = stringResource(R.string.read_the_story), color = AppColors.textPrimary)
                    }
                }
            }
            item {
                // The radar's preview: a tap on it or on its button opens the interactive radar
                // for the shown place.
                val openRadar = { onRadarClick(locationUiModel?.selectedLocation?.id.orEmpty()) }
                // The whole 16:9 box is clickable, and the play button calls the same lambda, so
                // both open the radar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppSpacing.contentPadding)
                        .aspectRatio(16f / 9f)
                        .clickable(onClick = openRadar),
                ) {
                    RadarThumbnail()
                    // The play button is laid over the thumbnail's bottom-start corner, inset by
                    // the item spacing.
                    Box(modifier = Modifier.align(Alignment.BottomStart).padding(AppSpacing.itemSpacing)) {
                        RadarPlayButton(onClick = openRadar)
                    }
                }
            }
            item {
                AdContainer(Modifier.padding(vertical = AppSpacing.contentPadding)) {
                    // The ad is requested under the weather tab's screen name and targeted with
                    // locationTargeting.
                    GAMAdView(
                        adUnitId = WEATHER_AD_UNIT,
                        screenName = getScreenName(ScreenName.WEATHER_TAB),
                        slotId = WEATHER_AD_SLOT,
                        trackImpression = { _, _ -> },
                        trackClick = { _, _ -> },
                        targeting = locationTargeting,
                    )
                }
            }
            // While air quality is loading or has failed, no gauge item is added.
            if (airQualityState is UiState.Success) {
                item {
                    // The pollen index is truncated to an Int, so 3.7 becomes 3, and passed as a
                    // one-item list to get its level text.
                    val pollenLevel = WeatherAirQualityViewModel.getAllergyLevelText(context, listOf(pollenIndex.toInt()))
                    Row(
                        modifier = Modifier.fillMaxWidth().height(AppSpacing.gaugeHeight).padding(top = AppSpacing.contentPadding),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A gradeText that is not a whole number, such as "N/A", gives 0, while
                        // "42" gives 42. The subtitle joins the allergy label and the pollen level
                        // with a colon.
                        HalfCircularProgressIndicator(
                            value = gradeText.toIntOrNull() ?: 0,
                            title = levelText,
                            subtitle = "$allergyText: $pollenLevel",
                            statusColorCode = primaryColor,
                        )
                    }
                }
            }
            // A content error adds a retry item in place of the stories; other states that are not
            // Success add neither.
            if (contentUiState is UiState.Error) {
                item {
                    WeatherNoConnectionScreen(
                        onRetry = remember(context, state) {
                            // The retry lambda is remembered per context and state. It also
                            // receives the connection flag and the texts used to load air quality.
                            LivestreamActionLambda(context, isConnected, state, durationText, unitText)
                        },
                        isLoading = false,
                    )
                }
            }
            if (contentUiState is UiState.Success) {
                item {
                    // Null content ids and subtypes are passed on as empty strings. The card's
                    // index goes to both the article callback and the video callback.
                    WeatherStoryCarousel(
                        modules = modulesOf(contentUiState.data),
                        onCardClick = { card, _, index ->
                            onNavigateToArticle(card.contentId.orEmpty(), card.subtype.orEmpty(), index)
                        },
                        onOpenVizbeePlayerScreen = { card -> onOpenVizbeePlayerScreen(card.contentId.orEmpty()) },
                        onVideoPlay = { card, index -> onVideoPlay(card.videoUrl, index) },
                    )
                }
            }
        }
        // The snackbar host is drawn after the list inside the Box, so snackbars sit above the
        // list at its bottom center.
        SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
    // The flag is saveable, so an open search sheet stays open after a configuration change. The
    // location sheet's flag belongs to the caller.
    val showSearchSheet = rememberSaveable { mutableStateOf(false) }
    // Picking a saved place selects it and closes the sheet. Asking for permission tracks the tap
    // first, then calls the controller, and leaves the sheet open.
    if (showLocationSheet.value) {
        LocationBottomSheet(
            userLocationViewModel = state.userLocationViewModel,
            model = locationUiModel,
            onLocationSelected = {
                state.userLocationViewModel.selectLocation(it.selectedLocation)
                showLocationSheet.value = false
            },
            onDismiss = { showLocationSheet.value = false },
            searchLocation = { showSearchSheet.value = true },
            askForPermission = {
                trackLocationPermissionCta(state, "Allow location permissions")
                locationPermissionController.primaryAction()
            },
            snackBarHostState = snackbarHostState,
            isLocationSelected = permissionFlow,
            modifier = Modifier,
        )
    }
    // The search sheet can show on top of the location sheet. A pick selects the place and closes
    // both sheets, while dismissing closes only the search.
    if (showSearchSheet.value) {
        LocationSearchBottomSheet(
            onDismiss = { showSearchSheet.value = false },
            viewModel = state.searchLocationViewModel,
            onSelectLocation = {
                state.userLocationViewModel.selectLocation(it)
                showSearchSheet.value = false
                showLocationSheet.value = false
            },
        )
    }
}

/** The weather tab's ad unit and its slot. */
private const val WEATHER_AD_UNIT = "/NETWORK_CODE/example-station_Apps/weather"
private const val WEATHER_AD_SLOT = "weather_ad"

/**
 * The weather tab's effects: the forecast, the alerts and the air quality follow the selected
 * location, and the content's errors show in the snackbar.
 */
@Composable
fun WeatherScreenEffects(
    contentViewModel: ContentViewModel,
    forecastViewModel: ForecastViewModel,
    userLocationViewModel: UserLocationViewModel,
    weatherAlertViewModel: WeatherAlertViewModel,
    airQualityViewModel: WeatherAirQualityViewModel,
    snackbarHostState: SnackbarHostState,
    durationText: String,
    unitText: String,
) {
    // The location state is collected here so the effect below sees each change to it.
    val locationState by userLocationViewModel.locationState.collectAsState()
    // The value is null unless the state is Success with a selected place.
    val selected = ((locationState as? UiState.Success)?.data)?.selectedLocation
    // The effect is keyed on the coordinates only, so the loads rerun when the place moves, not
    // when other fields of the location state change.
    LaunchedEffect(selected?.latitude, selected?.longitude) {
        val lat = selected?.latitude ?: return@LaunchedEffect
        // If either coordinate is missing, all three loads are skipped.
        val lon = selected.longitude ?: return@LaunchedEffect
        // The device's current place follows the device; a chosen place stays where it is.
        if (selected.isCurrentLocation) {
            // The device's current place is passed as null coordinates.
            forecastViewModel.selectPosition(null, null)
        } else {
            forecastViewModel.selectPosition(lat, lon)
        }
        weatherAlertViewModel.onAction(WeatherAlertUiAction.Load(lat, lon))
        // Air quality takes the place as one "lat,lon" string, so 40.5 and -74.25 give
        // "40.5,-74.25".
        airQualityViewModel.onAction(QualityAllergyUiAction.Load("$lat,$lon", durationText, unitText))
    }
    // Collects for as long as this stays composed, and blank messages are skipped. showSnackbar
    // suspends until the snackbar is gone, so messages show one after another.
    LaunchedEffect(contentViewModel) {
        contentViewModel.message.collect { message ->
            if (message.isNotBlank()) snackbarHostState.showSnackbar(message)
        }
    }
}

/** The weather tab while its forecast loads. */
@Composable
fun WeatherScreenLoadingSkeleton() {
    WeatherSkeletonPlaceholder(Modifier.fillMaxWidth())
}

/** The weather tab when its forecast cannot be loaded; [onRetry] loads it again. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun WeatherNoConnectionScreen(onRetry: () -> Unit, isLoading: Boolean) {
    // The error screen's button runs onRetry, and the title reuses the generic error text.
    ErrorScreen(
        title = stringResource(R.string.something_went_wrong_please_try_again_later),
        message = stringResource(R.string.check_internet_connection),
        icon = R.drawable.ic_no_internet,
        onClick = onRetry,
    )
}
