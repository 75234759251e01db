/*
 * Shows the bottom-sheet footer of the welcome onboarding screen: body copy, a continue button
 * and, when a LaunchDarkly flag allows it, a sign-in text button. Button labels come from the copy
 * provider by key, with a localized string resource passed alongside each key. A "visible"
 * analytics event is sent when the footer enters composition. Tapping sign-in starts a coroutine
 * that writes onboarding state through the `OnboardingManager` and then calls `onSignInClick`
 * without waiting for that coroutine.
 */
package com.dorrino.na.core.ui.onboarding.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.button.PrimaryFilledButton
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButton
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.components.launchdarkly.rememberLDManager
import com.dorrino.na.core.ui.copy.CopyText
import com.dorrino.na.core.ui.copy.LocalCopyProvider
import com.dorrino.na.core.ui.copy.OnboardingCopy
import com.dorrino.na.core.ui.preview.OnboardingManager
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import kotlinx.coroutines.launch

@Composable
fun WelcomeScreenFooter(
    onboardingManager: OnboardingManager,
    onSignUpClick: () -> Unit,
    onGetStarted: () -> Unit,
    onSignInClick: () -> Unit,
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(),
) {

    val scope = rememberCoroutineScope()
    val copy = LocalCopyProvider.current
    // When the flag is not set, the default of true keeps the sign-in button visible.
    val showSignIn = rememberLDManager().getBooleanFlag("show_onboarding_signin_button", defaultValue = true)

    // `stringResource` is read on every recomposition, so the locale's current text is always the
    // one handed to `resolve`.
    val continueLabel = copy.resolve("onboarding.welcome.bottomsheet.button.a", stringResource(id = R.string.continue_text))
    val alreadyLabel = copy.resolve("onboarding.welcome.bottomsheet.button.b", stringResource(id = R.string.already_account_text))

    // A Unit key runs the effect once each time the footer enters composition, not on
    // recompositions. Leaving and re-entering composition logs the event again.
    LaunchedEffect(Unit) {
        analyticsViewModel.analytics("onboarding_welcome_bottom_sheet", "visible",)
    }

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(color = AppColors.footerBackground, shape = RectangleShape)
                .padding(horizontal = AppSpacing.footerSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(AppSpacing.footerSpacing))

        CopyText(
            key = OnboardingCopy.WELCOME_BOTTOMSHEET_BODY,
            style = AppTypography.body.copy(textAlign = TextAlign.Center),
            color = AppColors.bodyText,
        )
        Spacer(modifier = Modifier.height(AppSpacing.footerSpacing))

        // * Primary button
        PrimaryFilledButton(
            text = continueLabel,
            onClick = onGetStarted,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(AppSpacing.primaryButtonHeight)
                    .align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(AppSpacing.buttonGap))

        // * Sign In Button
        if (showSignIn) {
            // This button is only composed when the flag is true. When it is hidden, the gap
            // spacer above it still leaves trailing space after the primary button.
            TertiaryTextButton(
                text = alreadyLabel,
                onClick = {
                    scope.launch {
                        // The two writes run in order inside one coroutine: the completed flag is
                        // set first, then the page resets to 0. `launch` does not suspend the
                        // click, so `onSignInClick` can run before either write finishes.
                        onboardingManager.setOnboardingCompleted(true)
                        onboardingManager.setCurrentPage(0)
                    }
                    onSignInClick()
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(AppSpacing.textButtonHeight)
                        .align(Alignment.CenterHorizontally),
            )
        }
    }
}
