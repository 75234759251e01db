/*
 * Builds the app's root Compose UI as an extension on MainActivity, plus a styled snackbar host.
 * DorrinoNAApp gets the notification and Vizbee view models from Hilt and keeps splash,
 * navigation-readiness and onboarding state. It reruns handleIntent whenever the pending intent or
 * navigation readiness changes. It wires both navigation observers to one shared NavState and
 * renders NavHostContent inside a ResponsiveDeviceProvider. AppSnackbarHost draws each snackbar
 * message after a check icon.
 */
package com.dorrino.na.android

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import com.doapps.android.mln.app.R
import com.dorrino.na.android.components.splashGate
import com.dorrino.na.android.nav.observeNotificationNavigation
import com.dorrino.na.android.notification.NotificationViewModel
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.navigation.casting.observeVizbeeNavigation
import com.dorrino.na.core.ui.adaptive.ResponsiveDeviceProvider
import com.dorrino.na.core.ui.di.rememberOnboardingManager
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeNavigationViewModel
import kotlinx.coroutines.flow.first
import timber.log.Timber

@Composable
internal fun MainActivity.DorrinoNAApp() {
    val notificationViewModel: NotificationViewModel = hiltViewModel()
    val vizbeeViewModel: VizbeeNavigationViewModel = hiltViewModel()
    val splashState = splashGate(appEntryTracker, loading)

    val navController = rememberNavController()
    // Keyed on navController, so NavState is rebuilt only if a different controller instance is
    // remembered.
    val navState = remember(navController) { NavState(navController) }
    val hostController = navState.navController
    // Starts false and is flipped once by the first LaunchedEffect below. It is also a key of the
    // intent effect.
    val navigationComplete = remember { mutableStateOf(false) }
    // pendingIntent is collected as state, so each new intent recomposes and restarts the intent
    // effect.
    val currentIntent by pendingIntent.collectAsState()

    // Log every extra carried by the incoming intent
    currentIntent?.extras?.keySet()?.forEach {
        val value = currentIntent?.extras?.getString(it)
        Timber.d("PUSH EXTRA %s = %s", it, value)
    }

    val onboardingComplete = remember { mutableStateOf(false) }
    val onboardingManager = rememberOnboardingManager()

    LaunchedEffect(Unit) {
        // first() suspends until the back stack emits its first entry, so readiness is marked only
        // once the controller has a destination.
        navState.navController.currentBackStackEntryFlow.first()
        navigationComplete.value = true
    }
    // With both values as keys, an intent that arrives early is handled once and then handled
    // again when navigationComplete turns true. The state holder itself is passed rather than its
    // value.
    LaunchedEffect(currentIntent, navigationComplete.value) {
        handleIntent(currentIntent, navigationComplete, notificationViewModel, vizbeeViewModel)
    }
    // Restarts on every change of the splash value, so handleSplash sees each transition.
    LaunchedEffect(splashState.value) {
        handleSplash(splashState)
    }

    // Unlike the remember-based flags, this value is restored after configuration change or
    // activity recreation.
    val savedFlag = rememberSaveable { mutableStateOf(false) }

    // The Unit key starts onboarding once per entry into composition, and the manager gets the
    // completion flag holder.
    LaunchedEffect(Unit) {
        onboardingManager.start(onboardingComplete)
    }

    observeNotificationNavigation(navState, notificationViewModel)
    observeVizbeeNavigation(navState, vizbeeViewModel.navigationEvents)

    ResponsiveDeviceProvider(0.dp) {
        NavHostContent(hostController, this, navState, savedFlag, splashState, onboardingComplete)
    }
}

@Composable
internal fun AppSnackbarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackbarHostState) { data ->
        Snackbar {
            // Check icon followed by the snackbar message
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.tightGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription makes accessibility services treat the icon as
                // decorative, so only the message text is read.
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.size(AppSpacing.iconSize),
                    tint = AppColors.iconOnDark
                )
                Text(
                    text = data.visuals.message,
                    color = AppColors.textOnDark,
                    style = AppTypography.supportingTextMedium
                )
            }
        }
    }
}
