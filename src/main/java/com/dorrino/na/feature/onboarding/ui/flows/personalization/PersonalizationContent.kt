/*
 * Renders the personalization onboarding step and the bottom sheets that follow it, all driven by
 * MutableState flags the caller passes in. While loading it shows only a progress dialog. Once
 * loaded it shows a topic list with a save/skip footer, or an error screen with retry when there
 * are no topics or an error is set. Saving or skipping raises the notification permission sheet. A
 * granted, denied or confirmed-dismiss outcome sets permissionRequestedState, which opens the
 * sign-up sheet or leaves through onDismissUnsaved, and records onboarding completion. The
 * unsaved-changes and welcome sheets are toggled by their own flags, independently of the content
 * branch.
 */
package com.dorrino.na.feature.onboarding.ui.flows.personalization

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.doapps.android.mln.app.R
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.designsystem.components.dialogs.CTABottomSheet
import com.dorrino.na.core.designsystem.components.dialogs.ProgressDialog
import com.dorrino.na.core.designsystem.components.error.ErrorScreen
import com.dorrino.na.core.designsystem.components.footer.ActionFooter
import com.dorrino.na.core.designsystem.components.topics.TopicList
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.copy.CopyResolver
import com.dorrino.na.core.ui.permissions.RequestNotificationsHandler
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.TopicsUiState
import com.dorrino.na.core.ui.viewmodel.welcome.WelcomeViewModel
import com.dorrino.na.feature.onboarding.ui.flows.personalization.components.PersonalizationHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The MutableState parameters are written from inside the callbacks below, so the caller must hold
 * them across recompositions for the sheet flow to keep its place.
 */
@Composable
public fun PersonalizationContent(
  analyticsViewModel: AnalyticsViewModel,
  preferencesViewModel: PreferencesViewModel,
  copyResolver: CopyResolver,
  showSignUpSheet: Boolean,
  productAnalytics: ProductAnalytics,
  onNavigate: (String) -> Unit,
  onDismissUnsaved: () -> Unit,
  showLoginButton: Boolean,
  isLoading: Boolean,
  topics: List<String>,
  noInternetErrorType: String,
  noInternetTitle: String,
  noInternetBody: String,
  genericErrorTitle: String,
  genericErrorBody: String,
  welcomeViewModel: WelcomeViewModel,
  selectedTopics: Set<String>,
  listState: LazyListState,
  footerPrimaryLabel: String,
  footerSecondaryLabel: String,
  coroutineScope: CoroutineScope,
  topicsState: State<List<String>>,
  preferencesUiState: State<TopicsUiState>,
  snackbarHostState: SnackbarHostState,
  showPermissionSheetState: MutableState<Boolean>,
  showUnsavedSheetState: MutableState<Boolean>,
  permissionRequestedState: MutableState<Boolean>,
  showWelcomeSheetState: MutableState<Boolean>,
  innerPadding: PaddingValues,
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(innerPadding)
      .background(AppColors.background, RectangleShape),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Loading takes precedence, so neither the topic list nor the error screen is composed until
    // isLoading is false.
    if (isLoading) {
      ProgressDialog()
    } else {
      // Both conditions must hold: an empty topic list with no error also falls to the error
      // branch, where a null error never matches the no-internet type and the generic copy is
      // used.
      if (topics.isNotEmpty() && preferencesUiState.value.error.isNullOrEmpty()) run {
        PersonalizationHeader()
        TopicList(
          modifier = Modifier
            .weight(1f)
            .padding(horizontal = AppSpacing.screenPadding),
          topics = topics,
          selectedTopics = selectedTopics,
          onTopicClick = remember(topics, preferencesViewModel) {
            { index: Int, selected: Boolean ->
              preferencesViewModel.onTopicToggled(topics[index], selected)
            }
          },
          state = listState,
        )
        Spacer(modifier = Modifier.height(AppSpacing.screenPadding))
        ActionFooter(
          primaryLabel = footerPrimaryLabel,
          secondaryLabel = footerSecondaryLabel,
          isSecondaryEnabled = topicsState.value.isNotEmpty(),
          onPrimaryClick = remember(
            coroutineScope,
            preferencesViewModel,
            listState,
          ) {
            {
              // scrollToItem suspends, which is why the steps run in a coroutine; the snackbar is
              // dismissed and the list scrolled to the top before the save, and the permission
              // sheet is raised last.
              coroutineScope.launch {
                snackbarHostState.currentSnackbarData?.dismiss()
                listState.scrollToItem(0)
                preferencesViewModel.savePreferences()
                showPermissionSheetState.value = true
              }
            }
          },
          onSecondaryClick = remember(preferencesViewModel, topicsState) {
            {
              // With topicsState holding one or more entries the user is asked to confirm through
              // the unsaved-changes sheet; with an empty list personalization is skipped and the
              // permission sheet opens directly.
              if (topicsState.value.isNotEmpty()) {
                showUnsavedSheetState.value = true
              } else {
                preferencesViewModel.skipPersonalization()
                showPermissionSheetState.value = true
              }
            }
          },
        )

      } else {
        // The comparison ignores case, so an error of "NO_INTERNET" against a type of
        // "no_internet" selects the no-internet copy and icon; any other value selects the generic
        // alert.
        val noInternetState = preferencesUiState.value.error.equals(noInternetErrorType, ignoreCase = true)
        val (errorTitle, errorBody, errorIcon) = if (noInternetState) Triple(
          noInternetTitle, noInternetBody, R.drawable.ic_no_internet) else Triple(
          genericErrorTitle, genericErrorBody, R.drawable.ic_alert)
        ErrorScreen(
          title = errorTitle,
          message = errorBody,
          icon = errorIcon,
          onClick = remember(welcomeViewModel, preferencesViewModel) {
            {
              // Retry refreshes the welcome state and reloads the topics.
              welcomeViewModel.refresh()
              preferencesViewModel.loadTopics()
            }
          },
        )

      }
    }
  }

  // Composed outside the Column, so the handler follows showPermissionSheetState whichever content
  // branch is shown.
  RequestNotificationsHandler(
    showPermissionSheet = showPermissionSheetState.value,
    onPermissionGranted = remember(analyticsViewModel) {
      {
        // Granting and denying end the same way apart from the tracked result: the sheet closes
        // and permissionRequestedState turns true, which drives the sign-up sheet or the exit and
        // the completion tracking below.
        analyticsViewModel.trackNotificationPermission(granted = true)
        showPermissionSheetState.value = false
        permissionRequestedState.value = true
      }
    },
    onPermissionDenied = remember(analyticsViewModel) {
      {
        analyticsViewModel.trackNotificationPermission(granted = false)
        showPermissionSheetState.value = false
        permissionRequestedState.value = true
      }
    },
    onPermissionDismiss = remember { { showPermissionSheetState.value = false } },
    onContinueWithoutNotifications = remember(analyticsViewModel) {
      { analyticsViewModel.trackNotificationPermissionSkipped() }
    },
    onConfirmDismiss = remember {
      {
        showPermissionSheetState.value = false
        permissionRequestedState.value = true
      }
    },
    onConfirmCancel = remember {
      {
        // Cancelling the dismiss confirmation reverses it, putting the flow back on the permission
        // sheet.
        permissionRequestedState.value = false
        showPermissionSheetState.value = true
      }
    },
    preferencesViewModel = preferencesViewModel,
  )

  run {
    // Each text is looked up in copyResolver by key, with the string resource as the fallback; the
    // sign-up body resource is formatted with an empty argument.
    val stayConnectedTitle = stringResource(R.string.stay_connected)
    val signUpSheetTitle =
      copyResolver.resolve("onboarding.stayconnected.bottomsheet.title", stayConnectedTitle)
    val signUpSheetBody = copyResolver.resolve(
      "onboarding.stayconnected.bottomsheet.body",
      stringResource(R.string.sign_up_cta_body, "")
    )
    val signUpSheetButtonA =
      copyResolver.resolve("onboarding.stayconnected.bottomsheet.button.a", stringResource(R.string.sign_up_text))
    val signUpSheetButtonB =
      copyResolver.resolve("onboarding.stayconnected.bottomsheet.button.b", stringResource(R.string.maybe_later))
    if (showSignUpSheet) {
      // Visibility is tied to permissionRequestedState rather than a flag of its own, so this
      // sheet appears only after the permission step has finished.
      CTABottomSheet(
        showHeaderImage = true,
        show = permissionRequestedState.value,
        title = signUpSheetTitle,
        body = signUpSheetBody,
        actionAText = signUpSheetButtonA,
        actionBText = signUpSheetButtonB,
        onActionA = remember(productAnalytics, onNavigate) {
          {
            productAnalytics.trackSignUpClick()
            onNavigate("signup")
          }
        },
        onActionB = remember(onDismissUnsaved) {
          {
            // The flag is cleared before leaving so the sheet closes and the completion effect
            // below leaves composition.
            permissionRequestedState.value = false
            onDismissUnsaved()
          }
        },
        onDismiss = remember { { permissionRequestedState.value = false } },
      )
    } else {
      // Without the sign-up sheet, leave once as soon as the permission step is done
      if (permissionRequestedState.value) {
        // Keyed on Unit, the effect runs once per time the flag becomes true, not on every
        // recomposition.
        LaunchedEffect(Unit) { onDismissUnsaved() }
      }
    }
  }

  val unsavedSheetTitle = copyResolver.resolve(
    key = "onboarding.unsavedchanges.bottomsheet.title",
    default = stringResource(R.string.unsaved_label),
  )
  val unsavedSheetBody = copyResolver.resolve(
    key = "onboarding.unsavedchanges.bottomsheet.body",
    default = stringResource(R.string.are_you_sure_skip_label),
  )
  val unsavedSheetActionA = copyResolver.resolve(
    key = "onboarding.unsavedchanges.bottomsheet.button.a",
    default = stringResource(R.string.go_back),
  )
  val unsavedSheetActionB = copyResolver.resolve(
    key = "onboarding.unsavedchanges.bottomsheet.button.b",
    default = stringResource(R.string.skip_text),
  )
  val welcomeSheetBody = copyResolver.resolve(
    key = "onboarding.welcome.bottomsheet.body",
    default = stringResource(R.string.welcome_screen_description_text),
  )
  val welcomeSheetActionA = copyResolver.resolve(
    key = "onboarding.welcome.bottomsheet.button.a",
    default = stringResource(R.string.continue_text),
  )
  // Without a login button the secondary action text is empty.
  val welcomeSheetActionB = if (showLoginButton) copyResolver.resolve(
    key = "onboarding.welcome.bottomsheet.button.b",
    default = stringResource(R.string.already_account_text),
  ) else ""

  // Completion is tracked once each time permissionRequestedState enters true; if the sign-up
  // sheet resets it and it is set again, completion is tracked again.
  if (permissionRequestedState.value) {
    LaunchedEffect(Unit) {
      analyticsViewModel.trackOnboardingCompleted()
    }
  }

  // Action A ("go back") only closes the sheet, so the current selections are kept.
  CTABottomSheet(
    show = showUnsavedSheetState.value,
    title = unsavedSheetTitle,
    body = unsavedSheetBody,
    actionAText = unsavedSheetActionA,
    actionBText = unsavedSheetActionB,
    onActionA = remember { { showUnsavedSheetState.value = false } },
    onActionB = remember(preferencesViewModel) {
      {
        // Skipping from the unsaved-changes sheet skips personalization, as the footer's skip
        // does without selections, and goes straight to the permission sheet.
        showUnsavedSheetState.value = false
        preferencesViewModel.skipPersonalization()
        showPermissionSheetState.value = true
      }
    },
    onDismiss = remember { { showUnsavedSheetState.value = false } },
  )

  // The welcome sheet has no title and cannot be dismissed by the user; action A closes it, while
  // action B navigates to "login" without clearing its flag.
  CTABottomSheet(
    show = showWelcomeSheetState.value,
    title = "",
    body = welcomeSheetBody,
    actionAText = welcomeSheetActionA,
    actionBText = welcomeSheetActionB,
    onActionA = remember { { showWelcomeSheetState.value = false } },
    onActionB = remember(onNavigate) { { onNavigate("login") } },
    onDismiss = remember { { showWelcomeSheetState.value = false } },
    isDismissible = false,
  )
}
