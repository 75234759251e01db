/*
 * Lays out the home body for the selected tab and wires the feed's modules to the view models
 * passed in. One remembered ModuleDependencies and one fullscreen adapter are built here and
 * handed to every ModuleRenderer, so modules share the same callbacks and weather widget factory.
 * Paging is driven by scroll position: a derived near-the-end flag and the current module count
 * start an effect that asks contentViewModel for the next page. The Scout tab instead gets its own
 * screen, with listStateHome and the current position.
 */
package com.dorrino.na.feature.home.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.dorrino.na.core.common.util.constants.LocalBottomBarHeight
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.adaptive.DeviceType
import com.dorrino.na.core.ui.adaptive.LocalDeviceType
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.state.ForecastLocation
import com.dorrino.na.feature.home.ui.components.HomeTab
import com.dorrino.na.feature.home.ui.components.weather.HomeWeatherWidget
import com.dorrino.na.feature.home.ui.feed.ModuleRenderer
import com.dorrino.na.feature.home.ui.feed.model.ModuleDependencies
import com.dorrino.na.feature.home.ui.screen.scout.ScoutScreen
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * The loaded home screen below its header: for [HomeTab.TOP_STORIES] the station's feed, one
 * [ModuleRenderer] per module of [modules], which pulling down refreshes and which loads its next
 * page near its end; for any other tab its own list. The first module is featured. A promo that
 * fails to open is hidden and reported.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
internal fun HomeScreenContent(
    selectedHomeTab: HomeTab,
    stationId: String,
    forecastViewModel: ForecastViewModel,
    contentViewModel: ContentViewModel,
    listStateHome: LazyListState,
    logger: Logger,
    snackbarHostState: SnackbarHostState,
    onNavigateToArticle: (String, String, String) -> Unit,
    onWeatherClickUnused: ((String) -> Unit)?,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (title: String, url: String) -> Unit,
    onCTAClick: (String, String) -> Unit,
    analyticsViewModel: AnalyticsViewModel,
    modules: List<Module>,
    onFullscreenClick: (String, String, String) -> Unit,
    parentEntry: NavBackStackEntry,
    listStateTracked: LazyListState,
    permissionState: PermissionState,
    onIncidentDetailClick: (String) -> Unit,
    isRefreshing: Boolean,
    addedInteractionEvents: List<String>,
    currentLocation: ForecastLocation?,
) {
    // Read from the composition so the weather widget can size itself; it is also a key below, so
    // switching device type rebuilds the dependencies.
    val isTablet = LocalDeviceType.current == DeviceType.TABLET
    // Added to the list's bottom padding so the last module can scroll clear of the bottom bar.
    val bottomPadding = LocalBottomBarHeight.current
    // One flag for the whole feed, saved across recreation: after any promo fails, every
    // ModuleRenderer is given false until this state is lost.
    val showPromo = rememberSaveable { mutableStateOf(true) }
    // Any key change builds a new ModuleDependencies; keys are compared by equality, so passing a
    // new lambda instance for onNavigateToArticle also rebuilds it.
    val dependencies = remember(
        logger,
        onNavigateToArticle,
        forecastViewModel,
        contentViewModel,
        analyticsViewModel,
        addedInteractionEvents,
        isTablet,
    ) {
        // weatherProvider is a composable factory: each module that shows weather calls it with
        // its own source and forecast-click callback, and gets a widget with no top padding of its
        // own.
        ModuleDependencies(
            logger = logger,
            onNavigateToArticle = onNavigateToArticle,
            weatherProvider = { source, onForecastClick ->
                HomeWeatherWidget(
                    analyticsViewModel = analyticsViewModel,
                    forecastViewModel = forecastViewModel,
                    contentViewModel = contentViewModel,
                    source = source,
                    checkedLocations = addedInteractionEvents,
                    onCTAClick = onForecastClick,
                    isTablet = isTablet,
                    cardTopPadding = 0.dp,
                )
            },
            onSuggestMore = { content -> contentViewModel.suggestMore(content.id) },
            onSuggestLess = { content -> contentViewModel.suggestLess(content.id) },
        )
    }
    // Turns the renderer's nullable route and module name into the non-null strings
    // onFullscreenClick takes; for example ("vm1", null, "Top") becomes onFullscreenClick("vm1",
    // "", "Top"). Remembered so every module gets the same instance until onFullscreenClick
    // changes.
    val onModuleFullscreenClick = remember(onFullscreenClick) {
        { vmKey: String, parentRoute: String?, moduleName: String? ->
            onFullscreenClick(vmKey, parentRoute.orEmpty(), moduleName.orEmpty())
        }
    }

    // The feed comes a page of modules at a time: near the end of the loaded ones, the next page
    // is asked for, once for each number of modules loaded.
    val requestedAtCount = rememberSaveable { mutableIntStateOf(0) }
    // derivedStateOf reads the layout on every scroll but only notifies when the Boolean flips, so
    // the effect below does not restart per frame.
    val isNearEnd by remember(listStateTracked) {
        derivedStateOf {
            val layoutInfo = listStateTracked.layoutInfo
            // With nothing visible the index is -1, which never passes the test below.
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // True when the last visible item is one of the last two: with 10 items, a last
            // visible index of 8 or 9 passes and 7 does not; an empty list is never near its end.
            layoutInfo.totalItemsCount > 0 && lastVisible >= layoutInfo.totalItemsCount - 2
        }
    }
    // Restarts when either key changes. With 20 modules near the end, 20 is stored and one page is
    // asked for; staying near the end asks nothing more until the count changes, say to 40. If the
    // count stays at 20, no further request is made, and since the stored count is saved,
    // recreation does not ask again either.
    LaunchedEffect(isNearEnd, modules.size) {
        if (isNearEnd && modules.isNotEmpty() && requestedAtCount.intValue != modules.size) {
            requestedAtCount.intValue = modules.size
            contentViewModel.onAction(ContentUiAction.LoadInfiniteContent)
        }
    }

    when (selectedHomeTab) {
        // The indicator follows isRefreshing from the caller, so it stays up until the caller
        // passes false after refresh() is done.
        HomeTab.TOP_STORIES -> PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { contentViewModel.refresh() },
            modifier = Modifier.fillMaxSize(),
        ) {
            // Bound to listStateTracked so the near-end check above follows this list's scroll.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listStateTracked,
                contentPadding = PaddingValues(
                    top = AppSpacing.medium,
                    bottom = AppSpacing.sectionSpacing + bottomPadding,
                ),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.sectionSpacing),
            ) {
                // Items have no key, so they are matched by position; index 0 always gets the
                // featured layout.
                itemsIndexed(modules) { index, module ->
                    ModuleRenderer(
                        module = module,
                        index = index,
                        isLive = true,
                        dependencies = dependencies,
                        snackBarHostState = snackbarHostState,
                        station = stationId,
                        onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                        onCTAClick = onCTAClick,
                        onFullscreenClick = onModuleFullscreenClick,
                        analyticsViewModel = analyticsViewModel,
                        parentEntry = parentEntry,
                        isFeatured = index == 0,
                        showPromo = showPromo.value,
                        onErrorLoadingPromoItem = {
                            showPromo.value = false
                            contentViewModel.onPromoLoadError()
                        },
                        onPromoItemClicked = {},
                    )
                }
            }
        }

        // The Scout callbacks take nullable values; they are passed on with null turned into "".
        // The coordinates are null when there is no currentLocation.
        HomeTab.SCOUT -> ScoutScreen(
            lazyListState = listStateHome,
            onNavigateToArticle = { id, type, videoUrl -> onNavigateToArticle(id, type, videoUrl.orEmpty()) },
            onOpenVizbeePlayerScreen = { id -> onOpenVizbeePlayerScreen(id.orEmpty()) },
            onVideoPlay = { title, url -> onVideoPlay(title, url.orEmpty()) },
            latitude = currentLocation?.latitude,
            longitude = currentLocation?.longitude,
            onIncidentClick = onIncidentDetailClick,
        )
    }
}

/** What the home screen shows while its content loads. */
@Composable
internal fun HomeScreenLoading() {
    // A full-size box with the progress indicator centered in it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.progressIndicator)
    }
}
