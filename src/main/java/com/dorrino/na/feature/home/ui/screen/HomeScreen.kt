/*
 * Builds the home screen, which shows one of three bodies depending on the content view model's UI
 * state: a loading placeholder, an error screen with retry, or the tabbed content inside an
 * animated header. Composition-scoped state holds the selected tab, one scroll state per list, the
 * modal fields and the welcome-snackbar flag. Side effects run alongside: a live feature-flag
 * listener, a lifecycle observer, location-permission reporting, and analytics for screen views
 * and errors. A deep link in the launch intent opens a modal once the screen is resumed. Snackbars
 * come both from the welcome flag and from errors the content view model reports through its
 * external-state callback.
 */
package com.dorrino.na.feature.home.ui.screen

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.amplitude.android.engagement.AmplitudeEngagement
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDClient
import com.dorrino.na.core.analytics.di.AppContextSourceEntryPoint
import com.dorrino.na.core.common.di.FeatureFlagManagerEntryPoint
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.common.util.constants.LocalBottomBarHeight
import com.dorrino.na.core.common.util.constants.LocalTopBarHeight
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.components.snackbar.AppSnackbar
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.ui.di.rememberOnboardingManager
import com.dorrino.na.core.ui.util.SystemBarsStyle
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiModel
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.feature.home.ui.components.HomeScreenAnimatedHeader
import com.dorrino.na.feature.home.ui.components.HomeTab
import dagger.hilt.EntryPoints
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Suppress("LongParameterList")
@Composable
fun HomeScreen(
    logger: Logger,
    showWelcome: Boolean = false,
    onNavigateToArticle: (String, String, String) -> Unit,
    onWeatherClickUnused: ((String) -> Unit)?,
    onOpenVizbeePlayerScreen: (String) -> Unit = {},
    onVideoPlay: (title: String, url: String) -> Unit = { _, _ -> },
    onCTAClick: (String, String) -> Unit,
    contentViewModel: ContentViewModel = hiltViewModel(),
    permissionsViewModel: PermissionsViewModel = hiltViewModel(),
    forecastViewModel: ForecastViewModel = hiltViewModel(),
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
    onFullscreenClick: (String, String, String) -> Unit = { _, _, _ -> },
    amplitudeEngagement: AmplitudeEngagement,
    parentEntry: NavBackStackEntry,
    onWeatherClick: () -> Unit,
    onIncidentDetailClick: (String) -> Unit,
) {
    SystemBarsStyle(true)
    val context = LocalContext.current
    val activity = LocalActivity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val appContext = context.applicationContext
    // The app context source comes from a Hilt entry point on the application; its state supplies
    // the station id passed to the content and the user name used in the welcome text.
    val appContextSource =
        EntryPointAccessors.fromApplication(appContext, AppContextSourceEntryPoint::class.java).appContextSource()
    val appContextState by appContextSource.state.collectAsState()
    val stationId = appContextState.stationId

    // Remembered so the entry-point lookup runs once while this composable stays in composition,
    // not on every recomposition.
    val featureFlagManager = remember {
        EntryPoints.get(context.applicationContext, FeatureFlagManagerEntryPoint::class.java).featureFlagManager()
    }
    val ldClient = remember {
        LDClient.get() // Get the LaunchDarkly client instance
    }
    // Seeded from the flag manager with a default of false, so the SCOUT tab stays hidden until
    // the flag reads true.
    val showTopNavFlag = remember {
        mutableStateOf(featureFlagManager.get("scout-android-home-topnav-boolean-enable", false))
    }
    // Follow live changes of the top navigation flag
    DisposableEffect("scout-android-home-topnav-boolean-enable") {
        // The listener ignores its argument and re-reads the value through the flag manager;
        // writing the state triggers recomposition of the header and the tab selection.
        val listener = FeatureFlagChangeListener {
            showTopNavFlag.value = featureFlagManager.get("scout-android-home-topnav-boolean-enable", false)
        }
        ldClient.registerFeatureFlagListener("scout-android-home-topnav-boolean-enable", listener)
        // The effect key is a constant, so the listener is registered once and unregistered only
        // when the screen leaves composition.
        onDispose {
            ldClient.unregisterFeatureFlagListener("scout-android-home-topnav-boolean-enable", listener)
        }
    }
    val snackbarHostState = remember { SnackbarHostState() }
    LocalTopBarHeight.current
    val bottomInsetPadding = LocalBottomBarHeight.current

    contentViewModel.isConnected.collectAsStateWithLifecycle()

    val modules by contentViewModel.modules.collectAsState()

    // Use current location for user's actual location
    val currentLocation by forecastViewModel.userLocation.collectAsState()
    // Holds interaction keys, each added at most once; the list is passed to the content on every
    // Success render.
    val addedInteractionEvents = remember { mutableStateOf(emptyList<String>()) }
    val coroutineScope = rememberCoroutineScope()
    val onboardingManager = rememberOnboardingManager()
    // rememberSaveable keeps the flag across configuration changes, so once it is cleared the
    // welcome snackbar is not shown again.
    val showWelcomeSnackbar = rememberSaveable { mutableStateOf(showWelcome) }

    // Seeded from the lifecycle state at first composition; the observer below keeps it current
    // afterwards.
    val isScreenResumed = remember {
        mutableStateOf(lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED)
    }

    // Modal state
    var menuModal by remember { mutableStateOf<String?>(null) }
    val isPOIsModalVisible = remember { mutableStateOf(false) }
    val welcomeUserName = appContextSource.state.collectAsState().value.name

    // An always-enabled handler consumes every back press while this screen is composed.
    BackHandler(enabled = true) { /* intentionally block back navigation from HOME */ }

    // The three Unit-keyed effects each run once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        amplitudeEngagement.appOpen()
    }
    LaunchedEffect(Unit) {
        contentViewModel.onAction(ContentUiAction.Init())
    }
    LaunchedEffect(Unit) {
        // Track app started
        onboardingManager.trackAppStarted()
    }

    // For a location with id 42, the key "forecast_location_42" is appended on the first emission;
    // if the same location is emitted again, the contains check skips it, and a null location adds
    // nothing.
    LaunchedEffect(currentLocation) {
        // Record each new location once
        currentLocation?.let { location ->
            if (!addedInteractionEvents.value.contains("forecast_location_${location.id}")) {
                // The += builds a new list and assigns it to the state, which is what makes the
                // change observable to Compose.
                addedInteractionEvents.value += listOf("forecast_location_${location.id}")
            }
        }
    }

    // Track whether the screen is resumed
    DisposableEffect(lifecycleOwner) {
        // The observer reacts to every lifecycle event and recomputes the flag from currentState
        // instead of checking which event arrived.
        val observer = LifecycleEventObserver { _, _ ->
            isScreenResumed.value = lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Consume a pending deep link from the launch intent once the screen is resumed
    LaunchedEffect(isScreenResumed.value, activity?.intent) {
        // Takes the last path segment of the intent URI; for a URI ending in "/story/abc123" the
        // content id is "abc123".
        val contentId = activity?.intent?.data?.lastPathSegment
        // The effect reruns whenever the resumed flag or the intent changes, and it opens the
        // modal on each run that finds a resumed screen and a non-blank id.
        if (isScreenResumed.value && !contentId.isNullOrBlank()) {
            // Reads the modules snapshot at this moment; with no match, findContentTitle returns
            // an empty string, so menuModal becomes non-null anyway.
            menuModal = findContentTitle(contentId, contentViewModel.modules.value)
            isPOIsModalVisible.value = true
        }
    }

    val permissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)

    // Report permission changes and refresh the forecast once granted
    LaunchedEffect(permissionState.status) {
        // Launched in the composition scope, so the report and refresh are tied to the screen's
        // lifetime rather than to this effect's key.
        coroutineScope.launch {
            permissionsViewModel.onLocationPermissionChanged(permissionState.status.isGranted)
            if (permissionState.status.isGranted) {
                forecastViewModel.refresh()
            }
        }
    }
    val isRefreshing by contentViewModel.isRefreshing.collectAsState()
    val uiState by contentViewModel.uiState.collectAsStateWithLifecycle()
    // Modules of all cells of the loaded content
    val allModules =
        (uiState as? UiState.Success<ContentUiModel>)?.data?.sections?.flatMap { it.cells }?.flatMap { it.modules } ?: emptyList()

    // Select home tab; the SCOUT tab needs the top navigation flag
    val selectedHomeTabName = rememberSaveable { mutableStateOf(HomeTab.TOP_STORIES.name) }
    // A saved name of "SCOUT" is honoured only while the flag is on; with the flag off, the screen
    // shows TOP_STORIES but leaves the saved name untouched, so SCOUT returns if the flag turns on
    // again. An unknown name also falls back to TOP_STORIES.
    val selectedHomeTab = if (showTopNavFlag.value || selectedHomeTabName.value != "SCOUT") {
        HomeTab.entries.find { it.name == selectedHomeTabName.value } ?: HomeTab.TOP_STORIES
    } else {
        HomeTab.TOP_STORIES
    }

    // Create all list states for different tabs (preserves state when switching tabs)
    val listStateHome = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    val listStateTracked = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }

    // Select the appropriate list state based on selected tab
    val listState = when (selectedHomeTab) {
        // TOP_STORIES scrolls with listStateTracked and every other tab with listStateHome; the
        // header receives the same state.
        HomeTab.TOP_STORIES -> listStateTracked
        else -> listStateHome
    }

    // Restarts with every scroll position change of the selected list
    LaunchedEffect(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset) {
    }

    // Scroll to top when tab changes
    LaunchedEffect(selectedHomeTab) {
        coroutineScope.launch {
            listState.animateScrollToItem(0)
        }
    }

    // Track the screen once content and modules are loaded and no modal is open
    LaunchedEffect(uiState, modules) {
        // menuModal and the POI modal flag are read when the effect starts but are not keys, so
        // opening or closing a modal alone does not retrigger tracking.
        if (uiState is UiState.Success && menuModal == null && !isPOIsModalVisible.value) {
            analyticsViewModel.trackScreenView(modules)
        }
    }

    // If content fails to load, report the reason
    LaunchedEffect(uiState) {
        // Copied into a local val because a delegated property cannot be smart-cast to
        // UiState.Error.
        val state = uiState
        if (state is UiState.Error) {
            analyticsViewModel.trackError(state.message)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.background),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header wraps the body in both the Loading and Success branches, so tab selection
            // and the top navigation stay available while content loads.
            when (uiState) {
                is UiState.Loading -> {
                    HomeScreenAnimatedHeader(
                        onFullscreenClick,
                        parentEntry,
                        listState,
                        onWeatherClick,
                        selectedHomeTab,
                        { selected ->
                            selectedHomeTabName.value = selected.name
                        },
                        showTopNavFlag.value,
                        content = {
                            HomeScreenLoading()
                        },
                    )
                }

                is UiState.Error -> {
                    val uiStateError = uiState as UiState.Error
                    // The error message is matched case-insensitively against the localized
                    // host-resolution string; a match selects the no-internet copy and icon, and
                    // any other message selects the generic alert.
                    val isHostResolutionError = uiStateError.message.equals(
                        contentViewModel.context.getString(R.string.unable_to_resolve_host),
                        ignoreCase = true,
                    )
                    ErrorScreen(
                        title = if (!isHostResolutionError) {
                            stringResource(R.string.something_went_wrong)
                        } else {
                            stringResource(R.string.unable_to_load_story)
                        },
                        message = if (!isHostResolutionError) {
                            stringResource(R.string.unexpected_response_message)
                        } else {
                            stringResource(R.string.check_internet_connection)
                        },
                        icon = if (!isHostResolutionError) R.drawable.ic_alert else R.drawable.ic_no_internet,
                        onClick = {
                            forecastViewModel.refresh()
                            contentViewModel.refresh()
                        },
                    )
                }

                is UiState.Success -> {
                    @Suppress("UnusedVariable", "SpreadOperator", "ComplexCondition")
                    HomeScreenAnimatedHeader(
                        onFullscreenClick,
                        parentEntry,
                        listState,
                        onWeatherClick,
                        selectedHomeTab,
                        { selected ->
                            // Selecting the current tab again scrolls it back to the top
                            if (selected == selectedHomeTab) {
                                coroutineScope.launch {
                                    listState.animateScrollToItem(0)
                                }
                            }
                            selectedHomeTabName.value = selected.name
                        },
                        showTopNavFlag.value,
                        content = {
                            HomeScreenContent(
                                selectedHomeTab = selectedHomeTab,
                                stationId = stationId,
                                forecastViewModel = forecastViewModel,
                                contentViewModel = contentViewModel,
                                listStateHome = listStateHome,
                                logger = logger,
                                snackbarHostState = snackbarHostState,
                                onNavigateToArticle = onNavigateToArticle,
                                onWeatherClickUnused = onWeatherClickUnused,
                                onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                                onVideoPlay = onVideoPlay,
                                onCTAClick = onCTAClick,
                                analyticsViewModel = analyticsViewModel,
                                modules = modules,
                                onFullscreenClick = onFullscreenClick,
                                parentEntry = parentEntry,
                                listStateTracked = listStateTracked,
                                permissionState = permissionState,
                                onIncidentDetailClick = onIncidentDetailClick,
                                isRefreshing = isRefreshing,
                                addedInteractionEvents = addedInteractionEvents.value,
                                currentLocation = currentLocation,
                            )
                        },
                    )
                }
            }
        }

        // Snackbar host - overlay on top of content
        AppSnackbar(
            modifier = Modifier
                .padding(bottom = bottomInsetPadding)
                .align(Alignment.BottomCenter),
            snackbarHostState = snackbarHostState,
        )
    }

    // This check runs during composition; the flag is cleared before the launch, so later
    // recompositions skip this block.
    if (showWelcomeSnackbar.value) {
        showWelcomeSnackbar.value = false
        // stringResource can only be called during composition, so the text is resolved here,
        // before the coroutine starts.
        val welcomeText =
            stringResource(R.string.welcome_snackbar_text, welcomeUserName)
        coroutineScope.launch {
            snackbarHostState.showSnackbar(
                message = welcomeText,
            )
        }
    }

    // Observe external events
    LaunchedEffect(Unit) {
        // Only Error states from the external-state callback reach the user, as a snackbar
        // carrying the error message; Success and Loading are left to the view model's own state
        // flows.
        contentViewModel.observeExternalStates { state ->
            when (state) {
                is UiState.Success -> {
                    // ViewModel will handle updating its internal state
                    // The UI will automatically react to the state changes through collectAsStateWithLifecycle
                }

                is UiState.Error -> {
                    snackbarHostState.showSnackbar(state.message)
                }

                else -> {
                    // Ignore Loading states from external events
                }
            }
        }
    }
}

/**
 * Find title of content with matching ID in the modules list
 */
fun findContentTitle(id: String, modules: List<Module>): String {
    // Flattens every module's contentList, treating a null list as empty, and takes the first item
    // with a matching id; with two modules holding items "a", "b" and "c", the id "c" finds the
    // item in the second module.
    val module = modules.flatMap { it.contentList ?: emptyList() }.find { it.id == id }
    // Returns an empty string, not null, when no item matches or the match has no title.
    return module?.title ?: ""
}
