/*
 * Builds the app's whole navigation surface in Compose: a Scaffold whose bottom bar and NavHost
 * share the current route, and an onboarding overlay stacked over the Scaffold in one Box. The
 * current back stack entry drives both the full-screen check, which hides the bar and the overlay,
 * and the route handed to the bar. Screens move forward through navState, while back presses,
 * onboarding and the auth forms use hostController directly. Routes that carry values are built by
 * articleRoute or by templates that Uri.encode each value. The constants after the function keep
 * the auth, article and full-screen video routes the same between the graph and its callers.
 */
package com.dorrino.na.android

import android.net.Uri
import androidx.compose.animation.core.MergedActionLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.amplitude.android.engagement.AmplitudeEngagement
import com.doapps.android.mln.app.R
import com.dorrino.na.android.components.ComposableSlotContent
import com.dorrino.na.android.components.FormType
import com.dorrino.na.core.analytics.di.AnalyticsEntryPoint
import com.dorrino.na.core.common.util.constants.LocalLogger
import com.dorrino.na.core.designsystem.components.nav.navbar.BottomNavLabel
import com.dorrino.na.core.navigation.AppDestination
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.ui.components.article.ArticleVideoPlayer
import com.dorrino.na.core.ui.components.article.FullScreenImageDialog
import com.dorrino.na.core.ui.components.livestream.LivestreamFullscreen
import com.dorrino.na.core.ui.components.vizbee.VizbeeCustomPlayerCard
import com.dorrino.na.core.ui.di.rememberOnboardingManager
import com.dorrino.na.core.ui.nav.BottomNavItem
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel
import com.dorrino.na.feature.article.ui.screen.FullViewScreen
import com.dorrino.na.feature.auth.ui.screen.AuthScreen
import com.dorrino.na.feature.explore.ui.screen.ExploreScreen
import com.dorrino.na.feature.explore.ui.screen.ExploreTopicScreen
import com.dorrino.na.feature.explore.ui.screen.sstsPath
import com.dorrino.na.feature.home.ui.screen.HomeScreen
import com.dorrino.na.feature.home.ui.screen.incidentscreen.DetailScreen
import com.dorrino.na.feature.onboarding.ui.flows.personalization.PersonalizationScreen
import com.dorrino.na.feature.profile.ui.screen.ProfileScreen
import com.dorrino.na.feature.profile.ui.screen.ProfileViewModel
import com.dorrino.na.feature.profile.ui.screen.bookmark.BookmarksScreen
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.ShareWithUsScreen
import com.dorrino.na.feature.video.ui.screen.VideoScreen
import com.dorrino.na.feature.weather.ui.screen.WeatherScreen
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.NewWeatherAlertListScreen
import com.dorrino.na.feature.weather.ui.screen.radar.InteractiveRadarScreen
import com.dorrino.na.feature.weather.ui.screen.video.WeatherNewsVideoScreen
import dagger.hilt.EntryPoints

/**
 * The app's frame: the bottom bar with its five tabs under the screens of the nav graph, and the
 * onboarding overlay over them until onboarding is finished.
 */
@Composable
fun NavHostContent(
    hostController: NavHostController,
    activity: MainActivity,
    navState: NavState,
    savedFlag: MutableState<Boolean>,
    splashState: State<Boolean>,
    onboardingComplete: MutableState<Boolean>,
) {
    // The labels are read with stringResource on every composition, so tabs is a new list each
    // time. A remember keyed on it is reused only when the new list compares equal to the old one.
    val tabs = listOf(
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_home)), "home"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_video)), "video"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_weather)), "weather"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_explore)), "explore"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_profile)), "profile"),
    )
    // Collecting the entry as state makes this function recompose on every navigation, which
    // recomputes currentRoute and fullScreen.
    val currentEntry by hostController.currentBackStackEntryAsState()
    // A missing entry, destination or route gives a route that matches none of the full-screen
    // checks, so the bar and the overlay stay eligible to show.
    val currentRoute = currentEntry?.destination?.route.orEmpty()
    // Personalization, the auth forms and the full-screen videos take the whole screen.
    val fullScreen = currentRoute == "personalization" || currentRoute == FULLSCREEN_VIDEO_ROUTE ||
        currentRoute in AUTH_ROUTES.values || currentRoute == AppDestination.LivestreamFullscreen.PATTERN
    // The bar slot is built with two no-op callbacks and false. It is rebuilt only when tabs,
    // navState or the route change.
    val bottomBar = remember(tabs, navState, currentRoute) {
        ComposableSlotContent(tabs, navState, currentRoute, { }, { }, false)
    }

    // Onboarding covers the app until it is finished. Get started leads to the personalization
    // step, and sign in and sign up to their forms, routes under the overlay.
    val context = LocalContext.current
    val onboardingManager = rememberOnboardingManager()
    // The analytics instance comes from the Hilt entry point on the application context, and it is
    // looked up again only if the context changes.
    val analytics = remember(context) {
        EntryPoints.get(context.applicationContext, AnalyticsEntryPoint::class.java).productAnalytics()
    }
    // Sets both the manager's completed flag and onboardingComplete. The overlay's visibility
    // reads only onboardingComplete, so that assignment is what hides it.
    val finishOnboarding: (Any?) -> Any? = remember(onboardingManager) {
        {
            onboardingManager.setOnboardingCompleted(true)
            onboardingComplete.value = true
        }
    }
    // A result whose FormType name is a key of AUTH_ROUTES opens that form beneath the overlay.
    // Any other result, including null, ends onboarding. For example, SIGN_UP's name navigates to
    // signup, while null calls finishOnboarding.
    val onboardingResult: (Any?) -> Any? = remember(finishOnboarding) {
        { result -> AUTH_ROUTES[result]?.let { hostController.navigate(it) } ?: finishOnboarding(result) }
    }
    // The overlay is shown only while onboarding is unfinished and no full-screen route is
    // current. This is why the auth forms and personalization it opens appear without it.
    val onboarding = ComposableSlotContent(
        !onboardingComplete.value && !fullScreen,
        { },
        onboardingManager,
        analytics,
        onboardingResult,
        { hostController.navigate("personalization") },
    )
    // Signing in or up from onboarding finishes it on a new home page, which welcomes the reader
    // once; from the profile it goes back there.
    val welcome = remember { mutableStateOf(false) }
    val onSignedIn: () -> Unit = {
        if (onboardingComplete.value) {
            hostController.popBackStack()
        } else {
            // welcome is set before navigating, so the new home entry reads true on its first
            // composition. popUpTo the graph's id with inclusive removes the form and every entry
            // beneath it.
            welcome.value = true
            finishOnboarding(null)
            hostController.navigate("home") { popUpTo(hostController.graph.id) { inclusive = true } }
        }
    }

    val amplitudeEngagement = remember(context) { AmplitudeEngagement(context, "") }
    // A video sent to the TV opens the cast player.
    val openVizbeePlayer: (String) -> Unit = { id -> navState.navigate("vizbeePlayer/${Uri.encode(id)}") }

    // The Scaffold comes first and the overlay last in the same Box, so the overlay is laid over
    // the whole Scaffold, bar included.
    Box {
        // The bar's Row is left out entirely on full-screen routes rather than hidden, so the
        // content padding shrinks with it.
        Scaffold(
            bottomBar = { if (!fullScreen) Row { bottomBar(this, null, null) } },
        ) { padding ->
            NavHost(hostController, startDestination = "home", modifier = Modifier.padding(padding)) {
                // Home is the start destination and receives its own entry. Its full-screen tap
                // builds a MergedActionLambda from navState and the three values, then runs it at
                // once.
                composable("home") { entry ->
                    HomeScreen(
                        logger = LocalLogger.current,
                        showWelcome = welcome.value,
                        onNavigateToArticle = { id, type, videoUrl -> navState.navigate(articleRoute(id, type, videoUrl)) },
                        onWeatherClickUnused = null,
                        onCTAClick = { _, _ -> navState.navigateToTab("weather") },
                        amplitudeEngagement = amplitudeEngagement,
                        parentEntry = entry,
                        onWeatherClick = { navState.navigateToTab("weather") },
                        onIncidentDetailClick = { id -> navState.navigate("incident/${Uri.encode(id)}") },
                        onOpenVizbeePlayerScreen = openVizbeePlayer,
                        onFullscreenClick = { vmKey, parentRoute, moduleName ->
                            MergedActionLambda(navState, vmKey, parentRoute, moduleName, 4).invoke()
                        },
                    )
                }
                // vmKey is required. position, parentRoute and moduleName are optional nullable
                // strings that default to null, and the body turns them into orEmpty values and a
                // nullable position.
                composable(
                    AppDestination.LivestreamFullscreen.PATTERN,
                    arguments = listOf(navArgument("vmKey") { type = NavType.StringType }) +
                        listOf("position", "parentRoute", "moduleName").map { name ->
                            navArgument(name) { type = NavType.StringType; nullable = true; defaultValue = null }
                        },
                ) { entry ->
                    // The live card's player, from the view model that the card's entry keeps.
                    val arguments = entry.arguments
                    // The parent entry is looked up once per entry. getBackStackEntry throws
                    // IllegalArgumentException when no entry with that route is on the back stack,
                    // so parentRoute must name one that is still there.
                    val parentEntry = remember(entry) { hostController.getBackStackEntry(arguments?.getString("parentRoute").orEmpty()) }
                    // position is parsed with toLongOrNull: "1500" gives 1500, while "abc" or a
                    // missing value gives null.
                    LivestreamFullscreen(
                        vmKey = arguments?.getString("vmKey").orEmpty(),
                        parentEntry = parentEntry,
                        moduleName = arguments?.getString("moduleName").orEmpty(),
                        position = arguments?.getString("position")?.toLongOrNull(),
                        onBack = { hostController.popBackStack() },
                    )
                }
                // Personalization is reached from the overlay's get-started action. Dismissing it
                // unsaved ends onboarding and pops back to home with inclusive false, so home
                // itself stays.
                composable("personalization") {
                    val leaveOnboarding: () -> Unit = {
                        finishOnboarding(null)
                        hostController.popBackStack("home", false)
                    }
                    PersonalizationScreen(
                        showSignUpSheet = false,
                        onBack = { hostController.popBackStack() },
                        onNavigate = { route -> route?.let { hostController.navigate(it) } },
                        onDismissUnsaved = leaveOnboarding,
                    )
                }
                // One auth destination is added per AUTH_ROUTES entry. Each key must be a FormType
                // name, or valueOf throws IllegalArgumentException when that form is composed.
                AUTH_ROUTES.forEach { (formType, route) ->
                    composable(route) {
                        AuthScreen(
                            formType = FormType.valueOf(formType),
                            onBack = { hostController.popBackStack() },
                            onSignedIn = onSignedIn,
                        )
                    }
                }
                // Alert, video, radar and article routes are built here with each value
                // Uri.encoded. This stops characters such as & or ? in a URL or key from splitting
                // the query.
                composable("weather") {
                    WeatherScreen(
                        onNewWeatherAlertClick = { navState.navigate("weather/alerts") },
                        onVideoPlay = { url, _ -> navState.navigate("weather/video?url=${Uri.encode(url)}") },
                        onNewsCTAClick = { id -> navState.navigate(articleRoute(id, null, null)) },
                        onRadarClick = { key -> navState.navigate("weather/radar?locationKey=${Uri.encode(key)}") },
                        onNavigateToArticle = { id, type, _ -> navState.navigate(articleRoute(id, type, null)) },
                        onOpenVizbeePlayerScreen = openVizbeePlayer,
                        onBack = { hostController.popBackStack() },
                    )
                }
                // getBackStackEntry("weather") throws unless the weather tab is on the back stack,
                // so the alert list works only when opened from it. Its two view models are shared
                // with that tab.
                composable("weather/alerts") { entry ->
                    // The list shows the alerts and location of the weather tab below it.
                    val weatherEntry = remember(entry) { hostController.getBackStackEntry("weather") }
                    NewWeatherAlertListScreen(
                        onBack = { hostController.popBackStack() },
                        weatherAlertViewModel = hiltViewModel(weatherEntry),
                        userLocationViewModel = hiltViewModel(weatherEntry),
                    )
                }
                // locationKey is an optional query argument with a default, so the radar also
                // opens from a route without a location.
                composable(
                    "weather/radar?locationKey={locationKey}",
                    arguments = listOf(navArgument("locationKey") { type = NavType.StringType; defaultValue = "" }),
                ) { entry ->
                    InteractiveRadarScreen(
                        locationKey = entry.arguments?.getString("locationKey").orEmpty(),
                        onBack = { hostController.popBackStack() },
                    )
                }
                composable(
                    "weather/video?url={url}",
                    arguments = listOf(navArgument("url") { type = NavType.StringType; defaultValue = "" }),
                ) { entry ->
                    WeatherNewsVideoScreen(
                        onClose = { hostController.popBackStack() },
                        videoUrl = entry.arguments?.getString("url").orEmpty(),
                    )
                }
                // onFullContent searches the content lists of every module in the tapped cell for
                // the id. When the cell is null or nothing matches, the article opens with only
                // its id.
                composable("explore") {
                    ExploreScreen(
                        onFullContent = { cell, _, id ->
                            val story = cell?.modules?.flatMap { it.contentList.orEmpty() }?.firstOrNull { it.id == id }
                            navState.navigate(articleRoute(id, story?.type, story?.videoUrl))
                        },
                        onNavigateToTopic = { topic ->
                            navState.navigate("explore/topic?path=${Uri.encode(topic.sstsPath())}&title=${Uri.encode(topic.title)}")
                        },
                        onOpenVizbeePlayerScreen = openVizbeePlayer,
                        onVideoPlay = { _, _ -> },
                    )
                }
                // The path and title arrive decoded from the query that the explore tab encoded,
                // and each falls back to its default when absent.
                composable(
                    "explore/topic?path={path}&title={title}",
                    arguments = listOf(
                        navArgument("path") { type = NavType.StringType; defaultValue = "" },
                        navArgument("title") { type = NavType.StringType; defaultValue = "" },
                    ),
                ) { entry ->
                    ExploreTopicScreen(
                        title = entry.arguments?.getString("title").orEmpty(),
                        sstsPath = entry.arguments?.getString("path").orEmpty(),
                        onNavigateToArticle = { id, type, videoUrl -> navState.navigate(articleRoute(id, type, videoUrl)) },
                    )
                }
                composable("video") {
                    VideoScreen(
                        onBack = { hostController.popBackStack() },
                        onOpenVizbeePlayerScreen = openVizbeePlayer,
                    )
                }
                // contentId is required, while contentType and videoUrl default to null, and those
                // are the parts articleRoute drops when blank. For example, articleRoute("a b",
                // "", null) gives article/a%20b with no query, and adding contentType "video"
                // gives article/a%20b?contentType=video.
                composable(
                    ARTICLE_ROUTE,
                    arguments = listOf(
                        navArgument("contentId") { type = NavType.StringType },
                        navArgument("contentType") { type = NavType.StringType; nullable = true; defaultValue = null },
                        navArgument("videoUrl") { type = NavType.StringType; nullable = true; defaultValue = null },
                    ),
                ) { entry ->
                    // A photo of the article opens full screen over it.
                    val fullscreenImage = remember(entry) { mutableStateOf<String?>(null) }
                    // Setting the URL shows the dialog on the next composition, and its dismiss
                    // callback clears the URL again, which removes it.
                    fullscreenImage.value?.let { url -> FullScreenImageDialog({ fullscreenImage.value = null }, url) }
                    // All three view models are scoped to this article entry. This lets the
                    // full-screen video route below reach the same VideoSharedViewModel through
                    // the article's entry.
                    FullViewScreen(
                        videoSharedViewModel = hiltViewModel(entry),
                        imageSlideshowSharedViewModel = hiltViewModel(entry),
                        articleVideoViewModel = hiltViewModel(entry),
                        contentId = entry.arguments?.getString("contentId"),
                        contentType = entry.arguments?.getString("contentType"),
                        videoUrl = entry.arguments?.getString("videoUrl"),
                        onNavigateToArticle = { id, type, videoUrl -> navState.navigate(articleRoute(id, type, videoUrl)) },
                        onNavigateToFullscreenImage = { url -> fullscreenImage.value = url },
                        onNavigateToFullscreenVideo = { navState.navigate(FULLSCREEN_VIDEO_ROUTE) },
                        onNavigateToFullscreenGallery = null,
                        onNavigateToFullscreenArticleHeaderVideo = { navState.navigate(FULLSCREEN_VIDEO_ROUTE) },
                        onOpenVizbeePlayerScreen = openVizbeePlayer,
                        onVideoPlay = { _, _ -> },
                        onBackClick = { hostController.popBackStack() },
                    )
                }
                // getBackStackEntry(ARTICLE_ROUTE) returns the most recent article entry on the
                // back stack. Opening this route with no article beneath it throws
                // IllegalArgumentException.
                composable(FULLSCREEN_VIDEO_ROUTE) { entry ->
                    // The article's video full screen, with the article's view models: it goes on
                    // from where the article's player was, which takes it on from here after back.
                    val articleEntry = remember(entry) { hostController.getBackStackEntry(ARTICLE_ROUTE) }
                    val videoSharedViewModel: VideoSharedViewModel = hiltViewModel(articleEntry)
                    // Nothing is drawn while fullScreenVideo holds null, and the player appears
                    // once the article's view model sets a video.
                    videoSharedViewModel.fullScreenVideo.collectAsState().value?.let { video ->
                        ArticleVideoPlayer(
                            url = video.url,
                            title = video.title,
                            modifier = Modifier.semantics { contentDescription = video.title.orEmpty() },
                            position = video.slot,
                            viewModel = videoSharedViewModel,
                            isFullScreen = true,
                            onBack = { hostController.popBackStack() },
                        )
                    }
                }
                // hiltViewModel() with no owner scopes the profile view model to this entry, and
                // externalLinks recomposes the screen as it changes.
                composable("profile") {
                    val profileViewModel: ProfileViewModel = hiltViewModel()
                    val externalLinks by profileViewModel.externalLinks.collectAsState()
                    ProfileScreen(
                        externalLinks = externalLinks,
                        onViewBookmarks = { navState.navigate("bookmarks") },
                        onShareWithUs = { navState.navigate("shareWithUs") },
                        onSignUp = { navState.navigate("signup") },
                        profileViewModel = profileViewModel,
                    )
                }
                composable("bookmarks") {
                    BookmarksScreen(onBookmarkClick = { id, _ -> navState.navigate(articleRoute(id, null, null)) })
                }
                composable("shareWithUs") {
                    ShareWithUsScreen(onBack = { hostController.popBackStack() })
                }
                // The home tab Uri.encodes the incident id, so an id containing a slash still
                // fills this single path segment.
                composable(
                    "incident/{incidentId}",
                    arguments = listOf(navArgument("incidentId") { type = NavType.StringType }),
                ) { entry ->
                    DetailScreen(
                        incidentId = entry.arguments?.getString("incidentId").orEmpty(),
                        parentEntry = entry,
                        navigateBack = { hostController.popBackStack() },
                    )
                }
                composable(
                    "vizbeePlayer/{videoId}",
                    arguments = listOf(navArgument("videoId") { type = NavType.StringType }),
                ) {
                    val vizbeeViewModel: VizbeeCustomPlayerCardViewModel = hiltViewModel()
                    val castState by vizbeeViewModel.state.collectAsState()
                    // Disconnect ends the cast session and then pops the player, while close only
                    // pops it and leaves the session as it was.
                    VizbeeCustomPlayerCard(
                        state = castState,
                        onPlay = vizbeeViewModel::play,
                        onPause = vizbeeViewModel::pause,
                        onDisconnect = {
                            vizbeeViewModel.disconnect()
                            hostController.popBackStack()
                        },
                        onSeekTo = vizbeeViewModel::seekTo,
                        onClose = { hostController.popBackStack() },
                    )
                }
            }
        }
        // The overlay slot is invoked with null for all three of its arguments.
        onboarding(null, null, null)
    }
}

/** The route of the auth form of each FormType name that onboarding's onAuthFlow gives. */
private val AUTH_ROUTES = mapOf(FormType.SIGN_IN.name to "login", FormType.SIGN_UP.name to "signup")

/** The article screen's route: the story's id, and its type and video address when known. */
private const val ARTICLE_ROUTE = "article/{contentId}?contentType={contentType}&videoUrl={videoUrl}"

/** The route of the article's video full screen (the video that the article chose). */
private const val FULLSCREEN_VIDEO_ROUTE = "article-video"

/** The route that opens the article [contentId]; blank optional values are left out. */
internal fun articleRoute(contentId: String, contentType: String?, videoUrl: String?): String =
    "article/${Uri.encode(contentId)}" +
        listOfNotNull(
            contentType?.takeIf { it.isNotBlank() }?.let { "contentType=${Uri.encode(it)}" },
            videoUrl?.takeIf { it.isNotBlank() }?.let { "videoUrl=${Uri.encode(it)}" },
        ).joinToString("&", prefix = "?").takeIf { it != "?" }.orEmpty()
