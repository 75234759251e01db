/*
 * Renders the explore page by reading content, preference and forecast state from view models
 * supplied by Hilt. ExploreScreen sends an Init action for "explore" and picks a shimmer, the page
 * or an error screen from the content state alone. Preference topics become ExploreTopic values
 * with an icon, and the forecast becomes a temperature label. ExploreScreenContent switches
 * between ExploreTopBar and SearchScreen with a local flag, and sends search queries to the
 * content view model's filterContentList. ExploreTopBar shows the temperature and a search button,
 * and hands the modules and a possibly shortened topic list to ExploreContent.
 */
package com.dorrino.na.feature.explore.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.components.search.SearchScreen
import com.dorrino.na.core.designsystem.components.topbar.DorrinoTopBar
import com.dorrino.na.core.designsystem.icons.ExploreTopic
import com.dorrino.na.core.designsystem.icons.TopicIcon
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.domain.entity.content.pageget.Cell
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.content.state.ContentUiAction
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel

/**
 * Callers normally pass only the callbacks, since each view model defaults to hiltViewModel(). The
 * callbacks go down unchanged through ExploreScreenContent and ExploreTopBar.
 */
@Composable
fun ExploreScreen(
    contentViewModel: ContentViewModel = hiltViewModel(),
    preferencesViewModel: PreferencesViewModel = hiltViewModel(),
    forecastViewModel: ForecastViewModel = hiltViewModel(),
    onFullContent: (Cell?, Int, String) -> Unit,
    onNavigateToTopic: (ExploreTopic) -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String, Int) -> Unit
) {

    // The Unit key makes the effect run once each time ExploreScreen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        contentViewModel.onAction(ContentUiAction.Init("explore"))
    }
    // Preferences and forecast state are collected with collectAsState, so they keep updating
    // whatever the lifecycle state. Content state below is collected with
    // collectAsStateWithLifecycle instead.
    val preferencesUiState by preferencesViewModel
        .uiState
        .collectAsState()

    // The mapping is not remembered, so it runs again on every recomposition of ExploreScreen.
    val topics: List<ExploreTopic> =
        preferencesUiState
            .topics
            .map { topic ->

                // The most specific non-blank field of the topic decides which icon matches
                val icon: TopicIcon = TopicIcon
                    .entries
                    .firstOrNull { icon ->

                        when {

                            // The first non-blank field picks the branch, and less specific fields
                            // are never tried. Take a topic with subtopic "Hockey" and topic
                            // "Sports": only an entry named HOCKEY can match, and if none exists
                            // the icon becomes DEFAULT even when a SPORTS entry exists.
                            !topic.subtopic.isNullOrBlank() ->
                                icon.name.equals(
                                    topic.subtopic,
                                    ignoreCase = true
                                )

                            !topic.topic.isNullOrBlank() ->
                                icon.name.equals(
                                    topic.topic,
                                    ignoreCase = true
                                )

                            !topic.subsection.isNullOrBlank() ->
                                icon.name.equals(
                                    topic.subsection,
                                    ignoreCase = true
                                )

                            // When all four fields are null or blank, every entry gives false,
                            // firstOrNull returns null, and DEFAULT is used.
                            !topic.section.isNullOrBlank() ->
                                icon.name.equals(
                                    topic.section,
                                    ignoreCase = true
                                )

                            else -> false
                        }

                    } ?: TopicIcon.DEFAULT

                // The icon field takes the drawable id from iconRes, not the enum entry.
                ExploreTopic(
                    title = topic.friendlyName,
                    section = topic.section,
                    subSection = topic.subsection,
                    topic = topic.topic,
                    icon = icon.iconRes,
                    subTopic = topic.subtopic
                )
            }

    val contentUiState by contentViewModel
        .uiState
        .collectAsStateWithLifecycle()

    // Connectivity is read only in the Error branch, where it picks the texts and the image.
    val isConnected by contentViewModel
        .isConnected
        .collectAsStateWithLifecycle()

    // rememberSaveable keeps the flag through configuration changes. It is handed down as a
    // MutableState, so composables further down get a writable flag.
    val canShowVerticalVideoComponent = rememberSaveable {
        mutableStateOf(false)
    }

    val forecastUiState by forecastViewModel
        .uiState
        .collectAsState()

    // Any forecast state other than Success leaves forecast null, so the weather text falls
    // back to "0 --°".
    val forecast = (forecastUiState as? UiState.Success)?.data?.current

    // For example, a Success forecast with temperature 72 gives currentDegrees 72 and unit "°F",
    // and the top bar then shows "72 °F".
    val currentDegrees = forecast?.temperature ?: 0

    // The forecast's temperatures are in °F.
    val currentUnit = if (forecast != null) "°F" else "--°"

    // Only the content state picks the branch, so forecast or preference failures never show a
    // shimmer or error screen here.
    when (val uiState = contentUiState) {

        is UiState.Loading -> {
            ShimmerExploreScreen()
        }

        is UiState.Success -> {

            val contentUiModel =
                uiState.data

            // Every section's cells are flattened into one list in section order. Sections with
            // no cells add nothing.
            val modules = contentUiModel
                .sections
                .flatMap { section ->
                    section.cells
                }

            // Filtering goes through contentViewModel.filterContentList, and its result can only
            // come back through contentUiState. A changed state recomposes this branch with new
            // modules.
            ExploreScreenContent(
                modules = modules,
                topics = topics,
                onNavigateToTopic = onNavigateToTopic,
                onNavigateToArticle = onFullContent,
                onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
                onVideoPlay = onVideoPlay,
                currentDegrees = currentDegrees,
                currentUnit = currentUnit,
                onFilterContentList = { query, filter ->
                    contentViewModel.filterContentList(query, filter)
                },
                canShowVerticalVideoComponent = canShowVerticalVideoComponent
            )
        }

        is UiState.Error -> {

            // Connected users get the general failure texts, and offline users get texts about
            // their connection.
            val errorTitle =
                if (isConnected) {
                    stringResource(
                        R.string.something_went_wrong
                    )
                } else {
                    stringResource(
                        R.string.unable_to_load_story
                    )
                }

            val errorDescription =
                if (isConnected) {
                    stringResource(
                        R.string.unexpected_response_message
                    )
                } else {
                    stringResource(
                        R.string.check_internet_connection
                    )
                }

            // The image follows the same connectivity split as the title and description. Try
            // again sends Init again, which reloads the page while none is shown.
            ErrorScreen(
                title = errorTitle,
                message = errorDescription,
                icon =
                    if (isConnected) {
                        R.drawable.ic_alert
                    } else {
                        R.drawable.ic_no_internet
                    },
                onClick = {
                    contentViewModel.onAction(ContentUiAction.Init("explore"))
                }
            )
        }
    }

}
@Composable
fun ExploreScreenContent(
    modules: List<Cell?>,
    topics: List<ExploreTopic?>,
    onNavigateToTopic: (ExploreTopic) -> Unit,
    onNavigateToArticle: (Cell?, Int, String) -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String, Int) -> Unit,
    currentDegrees: Int,
    currentUnit: String,
    onFilterContentList: (String?, String?) -> Unit,
    canShowVerticalVideoComponent: MutableState<Boolean>
) {

    // Plain remember is used here, unlike the show-all flag in ExploreTopBar. A configuration
    // change therefore resets the screen to the top bar while the show-all state survives.
    var isSearching = remember {
        mutableStateOf(false)
    }

    // Cancel and back leave search with the whole page again.
    val leaveSearch = {
        onFilterContentList(null, null)
        isSearching.value = false
    }

    // The top bar and the search screen never show together. Leaving search rebuilds the top bar
    // from the same modules and topics; a submitted query leaves it too, and the top bar then
    // shows the stories that match it.
    if (!isSearching.value) {

        ExploreTopBar(
            topics = topics,
            modules = modules,
            onSearchClick = {
                isSearching.value = true
            },
            onNavigateToTopic = onNavigateToTopic,
            onNavigateToArticle = onNavigateToArticle,
            onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
            onVideoPlay = onVideoPlay,
            currentDegrees = currentDegrees,
            currentUnit = currentUnit,
            onFilterContentList = onFilterContentList,
            canShowVerticalVideoComponent = canShowVerticalVideoComponent
        )
    } else {

        // onQueryChanged ignores keystrokes, so filtering only happens when a search is submitted.
        // Submitting sends the query with a null filter and closes the search screen.
        SearchScreen(
            onBack = leaveSearch,
            onSearchStarted = { query ->
                onFilterContentList(query, null)
                isSearching.value = false
            },
            onQueryChanged = {},
        )
    }

    // The handler is only composed while searching, so at other times system back goes to whatever
    // handler sits further out. It calls the same leaveSearch as onBack, which also clears the
    // filter.
    if (isSearching.value) {
        androidx.activity.compose.BackHandler(
            enabled = true,
        ) {
            leaveSearch()
        }
    }
}

/**
 * The analytics view model defaults to a Hilt instance and is only passed on to ExploreContent.
 */
@Composable
fun ExploreTopBar(
    topics: List<ExploreTopic?>,
    modules: List<Cell?>,
    onSearchClick: () -> Unit,
    onNavigateToTopic: (ExploreTopic) -> Unit,
    onNavigateToArticle: (Cell?, Int, String) -> Unit,
    onOpenVizbeePlayerScreen: (String) -> Unit,
    onVideoPlay: (String, Int) -> Unit,
    currentDegrees: Int,
    currentUnit: String,
    onFilterContentList: (String?, String?) -> Unit,
    canShowVerticalVideoComponent: MutableState<Boolean>,
    analyticsViewModel: AnalyticsViewModel = hiltViewModel()
) {


    // The flag is passed to ExploreContent as a MutableState, so that composable gets a writable
    // flag. rememberSaveable keeps the expanded state across configuration changes.
    val isShowAllMode = rememberSaveable {
        mutableStateOf(false)
    }

    // Only the first six topics are shown until the full list is expanded
    val displayedItems =
        if (isShowAllMode.value) topics
        else topics.take(6)


    // The title "Explore" and the chip "Live" are fixed. The action text joins currentDegrees and
    // currentUnit with a space. The search button calls onSearchClick, which sets
    // ExploreScreenContent's isSearching flag. For example, with 10 topics and the flag off,
    // ExploreContent gets the first 6, and with 4 topics take(6) returns all 4.
    DorrinoTopBar(
        title = "Explore",
        logoResId = R.drawable.ic_app_logo,
        chipText = "Live",
        actions = {
            Text(text = "$currentDegrees $currentUnit")
            IconButton(onClick = onSearchClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_location_search),
                    contentDescription = "Search",
                    modifier = Modifier.size(AppSpacing.iconSize),
                    tint = AppColors.primary
                )
            }
        }
    ) { innerPadding ->
        ExploreContent(
            modifier = Modifier.padding(innerPadding),
            isShowAllMode = isShowAllMode,
            analyticsViewModel = analyticsViewModel,
            modules = modules,
            topics = displayedItems,
            onNavigateToTopic = onNavigateToTopic,
            onOpenVizbeePlayerScreen = onOpenVizbeePlayerScreen,
            onVideoPlay = onVideoPlay,
            onNavigateToArticle = onNavigateToArticle
        )
    }
}
