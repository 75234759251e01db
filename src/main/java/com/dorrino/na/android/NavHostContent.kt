package com.dorrino.na.android

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.amplitude.android.engagement.AmplitudeEngagement
import com.doapps.android.mln.app.R
import com.dorrino.na.android.components.ComposableSlotContent
import com.dorrino.na.core.analytics.di.AnalyticsEntryPoint
import com.dorrino.na.core.common.util.constants.LocalLogger
import com.dorrino.na.core.designsystem.components.nav.navbar.BottomNavLabel
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.ui.di.rememberOnboardingManager
import com.dorrino.na.core.ui.nav.BottomNavItem
import com.dorrino.na.feature.explore.ui.screen.ExploreScreen
import com.dorrino.na.feature.home.ui.screen.HomeScreen
import com.dorrino.na.feature.video.ui.screen.VideoScreen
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
    val tabs = listOf(
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_home)), "home"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_video)), "video"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_weather)), "weather"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_explore)), "explore"),
        BottomNavItem(BottomNavLabel(stringResource(R.string.tab_profile)), "profile"),
    )
    val currentEntry by hostController.currentBackStackEntryAsState()
    val currentRoute = currentEntry?.destination?.route.orEmpty()
    val bottomBar = remember(tabs, navState, currentRoute) {
        ComposableSlotContent(tabs, navState, currentRoute, { }, { }, false)
    }

    // Onboarding covers the app until it is finished: each of its exits finishes it for now.
    val context = LocalContext.current
    val onboardingManager = rememberOnboardingManager()
    val analytics = remember(context) {
        EntryPoints.get(context.applicationContext, AnalyticsEntryPoint::class.java).productAnalytics()
    }
    val finishOnboarding: (Any?) -> Any? = remember(onboardingManager) {
        {
            onboardingManager.setOnboardingCompleted(true)
            onboardingComplete.value = true
        }
    }
    val onboarding = ComposableSlotContent(
        !onboardingComplete.value,
        { },
        onboardingManager,
        analytics,
        finishOnboarding,
        { finishOnboarding(null) },
    )

    val amplitudeEngagement = remember(context) { AmplitudeEngagement(context, "") }

    Box {
        Scaffold(
            bottomBar = { Row { bottomBar(this, null, null) } },
        ) { padding ->
            NavHost(hostController, startDestination = "home", modifier = Modifier.padding(padding)) {
                composable("home") { entry ->
                    HomeScreen(
                        logger = LocalLogger.current,
                        onNavigateToArticle = { _, _, _ -> },
                        onWeatherClickUnused = null,
                        onCTAClick = { _, _ -> },
                        amplitudeEngagement = amplitudeEngagement,
                        parentEntry = entry,
                        onWeatherClick = { },
                        onIncidentDetailClick = { },
                    )
                }
                composable("explore") {
                    ExploreScreen(
                        onFullContent = { _, _, _ -> },
                        onNavigateToTopic = { },
                        onOpenVizbeePlayerScreen = { },
                        onVideoPlay = { _, _ -> },
                    )
                }
                composable("video") {
                    VideoScreen(
                        onBack = { hostController.popBackStack() },
                        onOpenVizbeePlayerScreen = { },
                    )
                }
            }
        }
        onboarding(null, null, null)
    }
}
