/*
 * Builds the onboarding personalization screen by collecting its inputs and handing them to
 * PersonalizationContent inside a Scaffold. Preference data flows from preferencesViewModel's UI
 * state into topics and selections, and a one-time effect triggers the load. Remote feature flags
 * decide which buttons, animation and sheets appear. Sheet visibility flags are MutableState
 * holders created here and passed down, so the content composable can flip them and this screen
 * keeps them across recompositions. A helper builds the notification prompt analytics event.
 */
package com.dorrino.na.feature.onboarding.ui.flows.personalization

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.core.analytics.di.AnalyticsEntryPoint
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.screenNameOf
import com.dorrino.na.core.ui.components.launchdarkly.rememberLDManager
import com.dorrino.na.core.ui.copy.LocalPersonalizationCopy
import com.dorrino.na.core.ui.di.rememberOnboardingManager
import com.dorrino.na.core.ui.util.SystemBarsStyle
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.welcome.WelcomeViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonalizationScreen(
    preferencesViewModel: PreferencesViewModel = hiltViewModel(),
    welcomeViewModel: WelcomeViewModel = hiltViewModel(),
    showSignUpSheet: Boolean,
    onBack: () -> Unit,
    onNavigate: (String?) -> Unit,
    onDismissUnsaved: () -> Unit,
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
) {
    // Dark system bar styling is applied on every composition of this screen.
    SystemBarsStyle(dark = true)

    // Error messages
    val unableToResolveHost = stringResource(R.string.unable_to_resolve_host)
    val somethingWentWrong = stringResource(R.string.something_went_wrong)
    val unableToLoadPage = stringResource(R.string.unable_to_load_page)
    val unexpectedResponse = stringResource(R.string.unexpected_response_message)
    val checkInternetConnection = stringResource(R.string.check_internet_connection)

    // Copy / CTA strings
    val copyResolver = LocalPersonalizationCopy.current
    // The copy key is passed together with the bundled string resource, so the resolver has both
    // the remote key and the local text for the primary footer button.
    val continueText =
        copyResolver.resolve(
            "onboarding.personalization.continue.text",
            stringResource(R.string.continue_text),
        )
    val skipText =
        copyResolver.resolve(
            "onboarding.personalization.skip.text",
            stringResource(R.string.skip_text),
        )
    val manager = rememberLDManager()
    // Each flag check passes true as its second argument, so with flags at that value both buttons
    // and the animation are shown.
    val showSignUpButton = manager.isEnabled("show_onboarding_signup_button", true)
    val showSignInButton = manager.isEnabled("show_onboarding_signin_button", true)
    val showAnimation = manager.isEnabled("show_onboarding_animation", true)
    // The welcome sheet starts visible only when the animation flag is off; remember keeps this
    // first value even if the flag later changes.
    val showWelcomeSheet = remember { mutableStateOf(!showAnimation) }
    val onboardingManager = rememberOnboardingManager()
    // The cast assumes the application context is the Application instance, which Hilt's entry
    // point lookup below needs.
    val context = LocalContext.current.applicationContext as Application
    // The analytics object is taken from the application-level Hilt component, because this
    // composable receives no injected product analytics.
    val analytics =
        EntryPoints
            .get(
                Contexts.getApplication(context.applicationContext),
                AnalyticsEntryPoint::class.java,
            ).productAnalytics()

    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    val showPermissionSheet = remember { mutableStateOf(false) }
    val permissionRequested = remember { mutableStateOf(false) }
    // This shadows the parameter of the same name; the parameter only seeds the saved state, so
    // later changes to the argument are ignored while the saved value survives configuration
    // changes.
    val showSignUpSheet = rememberSaveable { mutableStateOf(showSignUpSheet) }
    rememberModalBottomSheetState()
    val showExitSheet = remember { mutableStateOf(false) }

    val uiState by preferencesViewModel.preferencesUiState.collectAsState()
    val isLoading = uiState.isLoading
    val topics = uiState.topics
    val selectedTopics = uiState.selectedTopics

    // The derived pair holds the selected count and the total count, for example 3 of 10 topics
    // gives (3, 10), and it is rebuilt whenever either list changes.
    val topicsSummary by
        remember(topics, selectedTopics) {
            derivedStateOf { selectedTopics.size to topics.size }
        }

    val listState = rememberLazyListState()

    // Back presses are consumed on this screen.
    BackHandler {
    }

    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition, so
    // the shown event is reported once per visit.
    LaunchedEffect(Unit) {
        onboardingManager.onPersonalizationShown()
    }
    // The load is likewise started once per entry; recompositions caused by the resulting UI state
    // do not reload.
    LaunchedEffect(Unit) {
        preferencesViewModel.loadPreferences()
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        content = {
            PersonalizationContent(
                analyticsViewModel = analyticsViewModel,
                preferencesViewModel = preferencesViewModel,
                copyResolver = copyResolver,
                showSignUpSheet = showSignUpSheet.value || showSignUpButton,
                productAnalytics = analytics,
                isLoading = isLoading,
                topics = topics,
                noInternetErrorType = unableToResolveHost,
                noInternetTitle = unableToLoadPage,
                noInternetBody = checkInternetConnection,
                genericErrorTitle = somethingWentWrong,
                genericErrorBody = unexpectedResponse,
                welcomeViewModel = welcomeViewModel,
                selectedTopics = selectedTopics,
                listState = listState,
                footerPrimaryLabel = continueText,
                footerSecondaryLabel = skipText,
                coroutineScope = scope,
                topicsState = rememberUpdatedState(selectedTopics.toList()),
                preferencesUiState = rememberUpdatedState(uiState),
                snackbarHostState = snackbarHostState,
                showUnsavedSheetState = showExitSheet,
                showPermissionSheetState = showPermissionSheet,
                permissionRequestedState = permissionRequested,
                showWelcomeSheetState = showWelcomeSheet,
                onNavigate = onNavigate,
                onDismissUnsaved = onDismissUnsaved,
                showLoginButton = showSignInButton,
                innerPadding = it,
            )
        },
    )
}

/**
 * Builds one tracking map for the push notification prompt, reporting it under the welcome screen
 * name with a sign-up screen type.
 */
private fun trackNotificationPromptResponse(
    analyticsViewModel: AnalyticsViewModel,
    granted: Boolean,
) {
    // Only two responses exist: true maps to granted and false maps to denied.
    val response = if (granted) "granted" else "denied"
    val screenName = ScreenName.WELCOME.screenNameOf()
    analyticsViewModel.tracker.track(
        mapOf(
            "screen_name" to screenName,
            "screen_type" to "SIGNUP",
            "module_name" to null,
            "previous_screen_name" to null,
            "prompt_name" to "Notification Prompt",
            "prompt_response" to response,
            "prompt_type" to "push",
        ),
    )
}

/** Sets the personalization step's [flag] (e.g. that the step is done) to [value]. */
fun setFlagState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}
