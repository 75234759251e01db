/*
 * Renders the onboarding entry screen: a splash video and a Lottie-driven logo behind a bottom
 * sheet that holds the welcome footer, plus a separate call-to-action sheet for sign-up. The view
 * model owns the video state and the animationsCompleted flag. This composable feeds it the cached
 * video Uri, lifecycle events and a Lottie-loaded signal. It expands the sheet once the animations
 * finish, or at once on Android R and below. Three feature flags choose the continue path: auth,
 * personalization or finishing the flow. The sign-up sheet's copy comes from the copy resolver,
 * with string resources as fallbacks.
 */
package com.dorrino.na.android.components

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.doapps.android.mln.app.R
import com.dorrino.na.android.OnboardingViewModel
import com.dorrino.na.core.analytics.di.AnalyticsEntryPoint
import com.dorrino.na.core.designsystem.components.dialogs.CTABottomSheet
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.launchdarkly.rememberLDManager
import com.dorrino.na.core.ui.copy.LocalCopyResolver
import com.dorrino.na.core.ui.copy.OnboardingCopy
import com.dorrino.na.core.ui.onboarding.welcome.WelcomeScreenFooter
import com.dorrino.na.core.ui.preview.OnboardingManager
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Onboarding entry screen: splash video and Lottie animation, the welcome footer
 * in a bottom sheet, and a sign-up prompt.
 */
@Composable
fun OnboardingAnimationFlow(
  onboardingManager: OnboardingManager,
  onAuthFlow: (String) -> Unit,
  onGetStarted: () -> Unit,
  onFinishFlow: (Boolean) -> Unit,
  model: OnboardingViewModel = hiltViewModel(),
  onAnimationsCompleted: () -> Unit,

  ) {
  val context = LocalContext.current
  val lifecycleOwner = LocalLifecycleOwner.current
  // Product analytics is resolved through a Hilt entry point on the application; sign-in and
  // sign-up clicks are tracked with it.
  val analytics = EntryPoints.get(
    Contexts.getApplication(context.applicationContext),
    AnalyticsEntryPoint::class.java
  ).productAnalytics()
  val videoState by model.videoState.collectAsState()
  val animationsCompleted by model.animationsCompleted.collectAsState()
  // Computed once; on API 30 and below the splash shows only its first frame and the welcome sheet
  // expands at start.
  val isAndroidROrBelow = remember { Build.VERSION.SDK_INT <= Build.VERSION_CODES.R }

  val featureFlagManager = rememberLDManager()
  // The second argument is the fallback handed to the flag manager for each key.
  val showAuth = featureFlagManager.getBoolean("show_onboarding_auth", true)
  val showPersonalization = featureFlagManager.getBoolean("show_onboarding_personalization", false)
  val showSignupButton = featureFlagManager.getBoolean("show_onboarding_signup_button", true)
  var showSignUpSheet by remember { mutableStateOf(false) }
  // Shared by the welcome footer and the sign-up sheet; it tracks the click, then opens auth with
  // the SIGN_UP form name.
  val onSignUp: () -> Unit = {
    analytics.trackSignUpClick()
    onAuthFlow(FormType.SIGN_UP.name)
  }

  // Keyed on the flags, so this lambda is rebuilt with the values read in the latest composition.
  val onContinue: () -> Unit = remember(showSignupButton, showPersonalization) {
    {
      // The first match wins: with the sign-up button flag on, the sheet opens even if
      // personalization is on; with both off, the flow finishes with false.
      when {
        showSignupButton -> showSignUpSheet = true
        showPersonalization -> onGetStarted()
        else -> onFinishFlow(false)
      }
    }
  }

  // Copies the raw splash video into the cache once so it can be played from a file Uri
  val videoResUri: Uri = remember {
    val videoResName = "splash_video"
    // getIdentifier returns 0 for an unknown name, and openRawResource then throws
    // Resources.NotFoundException.
    val videoResId = context.getRawResourceId(videoResName)

    val videoFile = File(context.cacheDir, "splash_video.mp4")
    // An existing cache file is reused as is, so a changed raw video is not copied again while
    // that file remains.
    if (!videoFile.exists()) {
      context.resources.openRawResource(videoResId).use { input ->
        FileOutputStream(videoFile).use { output ->
          input.copyTo(output)
        }
      }
    }
    Uri.fromFile(videoFile)
  }

  LaunchedEffect(Unit) {
    // Runs once when the composable enters composition, handing the file Uri to the view model for
    // playback.
    model.prepareVideo(videoResUri)
  }
  // Forwards every lifecycle event to the view model; the observer is re-registered if the owner
  // changes and removed on dispose.
  DisposableEffect(lifecycleOwner) {
    val observer = LifecycleEventObserver { _, event -> model.onLifecycleEvent(event) }
    lifecycleOwner.lifecycle.addObserver(observer)
    onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
  }

    // Looked up by name on each recomposition, unlike the remembered video Uri.
    val lottieResId = context.getRawResourceId("splash_lottie")
    val lottieComposition by rememberLottieComposition(
      spec = LottieCompositionSpec.RawRes(lottieResId)
    )
    val logoTranslateY = remember { Animatable(1f) }

  var showLogo by remember { mutableStateOf(false) }

  // Wait for Lottie to load
  LaunchedEffect(lottieComposition) {
    // The composition stays null until loading completes; animateTo suspends, so the logo shows
    // and the view model is told only after the slide reaches 0f.
    if (lottieComposition != null) {
      logoTranslateY.animateTo(0f)
      showLogo = true
      model.onLottieLoaded()
    }
  }

  val scaffoldState = rememberBottomSheetScaffoldState()
  // Expands the sheet and notifies the caller each time animationsCompleted turns true.
  LaunchedEffect(animationsCompleted) {
    if (animationsCompleted) {
      scaffoldState.bottomSheetState.expand()
      onAnimationsCompleted()
    }
  }
  // On API 30 and below this fires at start regardless of the flag, so onAnimationsCompleted also
  // runs here.
  LaunchedEffect(Unit) {
    if (isAndroidROrBelow) {
      scaffoldState.bottomSheetState.expand()
      onAnimationsCompleted()
    }
  }

  // Sheet gestures are off, so the sheet moves only through the expand calls above.
  BottomSheetScaffold(
    sheetContent = {
      if ((isAndroidROrBelow || animationsCompleted) && !showSignUpSheet) {
        // Hidden while the sign-up sheet is open; get-started goes straight to onGetStarted when
        // auth is shown, otherwise through onContinue.
        WelcomeFooter(
          onboardingManager = onboardingManager,
          onSignIn = {
            analytics.trackSignInClick()
            onAuthFlow(FormType.SIGN_IN.name)
          },
          onGetStarted = if (showAuth) onGetStarted else onContinue,
          onSignUp = onSignUp,
        )
      }
    },
    scaffoldState = scaffoldState,
    sheetGesturesEnabled = false,
    sheetElevation = 0.dp,
    sheetBackgroundColor = Color.Transparent,
    sheetPeekHeight = AppSpacing.sheetPeekHeight,
    backgroundColor = Color.Transparent,
  ) {
    SplashContent(
      showFirstFrameOnly = isAndroidROrBelow,
      videoState = videoState,
      model = model,
      showLogo = showLogo,
    )
  }

  val copyResolver = LocalCopyResolver.current
  val bottomSheetBodyCopy = OnboardingCopy.WELCOME_BOTTOMSHEET_BODY
  // Each text takes the resolver's value for its key, falling back to the string resource; the
  // body fallback fills its format argument with an empty string.
  val title = copyResolver.resolve(
    "onboarding.stayconnected.bottomsheet.title",
    stringResource(R.string.stay_connected)
  )
  val body = copyResolver.resolve(
    "onboarding.stayconnected.bottomsheet.body",
    stringResource(R.string.sign_up_cta_body, "")
  )
  val signUpText = copyResolver.resolve(
    "onboarding.stayconnected.bottomsheet.button.a",
    stringResource(R.string.sign_up_text)
  )
  val maybeLaterText = copyResolver.resolve(
    "onboarding.stayconnected.bottomsheet.button.b",
    stringResource(R.string.maybe_later)
  )

  // Visible while showSignUpSheet is true. The callbacks are passed in order: onSignUp, then one
  // that closes the sheet and finishes the flow with false, then one that only closes the sheet.
  CTABottomSheet(
    true,
    showSignUpSheet,
    title,
    body,
    signUpText,
    maybeLaterText,
    onSignUp,
    {
      showSignUpSheet = false
      onFinishFlow(false)
    },
    { showSignUpSheet = false },
  )
}

/**
 * Stacks the welcome screen footer above a spacer of the footer padding height, forwarding the
 * three callbacks unchanged.
 */
@Composable
fun WelcomeFooter(onboardingManager: OnboardingManager, onSignIn: () -> Unit, onGetStarted: () -> Unit, onSignUp: () -> Unit) {
    Column(
    modifier = Modifier
        .fillMaxSize()
      .padding(vertical = AppSpacing.footerPadding),
  ) {
    WelcomeScreenFooter(
        onboardingManager = onboardingManager,
        onSignInClick = onSignIn,
        onGetStarted = onGetStarted,
        onSignUpClick = onSignUp,
    )
    Spacer(modifier = Modifier.height(AppSpacing.footerPadding))
  }
}

/**
 * Resolves a raw resource in the app's own package by its lowercased name; Locale.ROOT keeps the
 * lowercasing independent of the device locale.
 */
fun Context.getRawResourceId(resourceName: String): Int {
  val normalizedResourceName = resourceName.lowercase(Locale.ROOT)
  return resources.getIdentifier(
    normalizedResourceName,
    "raw",
    packageName
  )
}
