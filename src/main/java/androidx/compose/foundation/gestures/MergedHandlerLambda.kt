/*
 * Implements many small one-argument callbacks as one Function1 class, where caseIndex picks the
 * behavior and up to three captured values supply its inputs. Each branch casts the captures and
 * the argument back to the types it expects, runs one action, and returns either Unit, a computed
 * value or a newly built object. Together the branches cover scroll and fling steps, lazy-list
 * content, permission and toggle results, image-state handling, analytics forwarding and building
 * player views. Callers must store the captures in the slot order the chosen branch reads. A
 * mismatched type fails with ClassCastException when the branch runs.
 */
package androidx.compose.foundation.gestures

import actions.ActionClickHandler
import android.content.Context
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.input.internal.MergedUnaryLambda
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.launchdarkly.sdk.android.LDClient
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.dorrino.na.android.nav.ObserveNotificationDisposable
import com.dorrino.na.core.common.featureflags.FeatureFlagManager
import com.dorrino.na.core.common.util.controller.locationPermissionFindActivity
import com.dorrino.na.core.designsystem.components.topics.TopicListItemContent
import com.dorrino.na.core.designsystem.components.topics.TopicListItemKey
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.screenNameValue
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.ui.browser.openUrlInBrowser
import com.dorrino.na.core.ui.components.article.YouTubeViewListener
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.components.article.video.FullscreenArticleHeaderVideoContainerDisposable
import com.dorrino.na.core.ui.components.launchdarkly.FeatureFlagListener
import com.dorrino.na.core.ui.components.launchdarkly.RememberFeatureFlagDisposable
import com.dorrino.na.core.ui.components.livestream.LivestreamPlayerDisposable
import com.dorrino.na.core.ui.components.livestream.LivestreamViewModel
import com.dorrino.na.core.ui.permissions.LocationPermissionDisposable
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.feature.home.ui.screen.scout.ComposableSingletons
import com.dorrino.na.feature.home.ui.screen.scout.ScoutItemsContent
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.AlertsItemsContent
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.AlertsItemsKey
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.SevereAlertsItemsContent
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.SevereAlertsItemsKey
import com.dorrino.na.feature.weather.ui.screen.alert.settings.AlertSettingsViewModel
import com.dorrino.na.feature.weather.ui.screen.alert.settings.state.AlertToggleType
import com.dorrino.na.feature.weather.ui.screen.alert.state.SevereAlertModel
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import kotlin.math.abs

/**
 * Each instance holds three type-erased captures plus a branch selector, so one class can serve
 * many lambda shapes. Any caseIndex that no branch names falls through to the
 * submit-and-hide-keyboard branch.
 */
class MergedHandlerLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Stores node, job and scope in the first, second and third slots, which is the order branch 0
     * casts them back from.
     */
    constructor(node: ContentInViewNode, state: UpdatableAnimationState, job: kotlinx.coroutines.Job, scope: NestedScrollScope) : this(
        node,
        job,
        scope,
        0,
    )

    /**
     * Puts the two float refs in the first and third slots around the scroll scope, matching the
     * order branch 1 reads them, and selects branch 1.
     */
    constructor(firstCapture: kotlin.jvm.internal.Ref.FloatRef, scope: ScrollScope, secondCapture: kotlin.jvm.internal.Ref.FloatRef, behavior: DefaultFlingBehavior) : this(
        firstCapture,
        scope,
        secondCapture,
        1,
    )

    /**
     * Dispatches on caseIndex on every call. The argument's meaning depends on the branch: a float
     * delta, an animation scope, a list scope, a permission map, a boolean, and so on.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Scrolls the nested-scroll scope by one step of an animation and cancels the owning job
        // when the scroll falls short of the requested delta.
        0 -> {
            val node = firstCapture as ContentInViewNode
            val job = secondCapture as kotlinx.coroutines.Job
            val scope = thirdCapture as NestedScrollScope
            val delta = p1 as Float
            // The sign flips the delta before scrolling and flips the consumed amount back
            // afterward, so both values are compared in the caller's direction. Example with no
            // reverse: delta 10 becomes -10, and a consumed -4 becomes 4.
            val toOffset = if (node.reverseDirection) 1f else -1f
            val scrollDelta = delta * toOffset
            val currentScrollAxisRange = node.scrollingLogic
            val nestedScrollConsumed = with(currentScrollAxisRange) {
                scope.scrollBy(scrollDelta.toOffset().reverseIfNeeded()).reverseIfNeeded().toFloat()
            } * toOffset
            // Continuing that example, 4 < 10, so the job is cancelled. A full consumption of 10
            // lets the animation go on.
            if (abs(nestedScrollConsumed) < abs(delta)) {
                job.cancel(
                    kotlinx.coroutines.CancellationException(
                        "Scroll animation cancelled because scroll was not consumed (" +
                            "$nestedScrollConsumed < $delta)",
                        null,
                    )
                )
            }
            Unit
        }
        // Runs once per animation frame of a fling. It scrolls by the change in animated value
        // since the previous frame and records the current velocity.
        1 -> {
            val lastValue = firstCapture as kotlin.jvm.internal.Ref.FloatRef
            val scope = secondCapture as ScrollScope
            val currentScroll = thirdCapture as kotlin.jvm.internal.Ref.FloatRef
            val this_animateTo = p1 as AnimationScope<kotlin.Float, AnimationVector1D>
            // The delta is measured against the value stored on the previous frame, so each frame
            // scrolls only its own increment. Example: going from 100 to 112 gives a delta of 12.
            val delta = (this_animateTo.value - lastValue.element)
            val consumed = scope.scrollBy(delta)
            // The baseline is updated before the short-scroll check, so the next frame measures
            // from this frame's value even if scrolling fell short.
            lastValue.element = this_animateTo.value.toFloat()
            currentScroll.element = this_animateTo.velocity
            // Stops the fling once more than half a pixel goes unconsumed. Example: a delta of 12
            // with 11 consumed leaves 1 > 0.5, so the animation is cancelled.
            if (abs(delta - consumed) > 0.5f) {
                this_animateTo.cancelAnimation()
            }
            Unit
        }
        // Adds one lazy-list item per selected topic. Item keys come from the selected list, and
        // each item is given the subscribed ids and the click callback.
        14 -> {
            val selected = firstCapture as List<*>
            val subscribedIds = secondCapture as Set<*>
            val onTopicClick = thirdCapture as Function2<*, *, *>
            val lazyColumnScope = p1 as LazyListScope
            lazyColumnScope.items(
                selected.size,
                null,
                TopicListItemKey(selected),
                ComposableLambdaImpl(2039820996, TopicListItemContent(selected, subscribedIds, onTopicClick, selected), true),
            )
            Unit
        }
        // Runs the search with the current query text and then hides the keyboard. When there is
        // no keyboard controller, only the search runs.
        13 -> {
            val onSearch = firstCapture as (String) -> Unit
            val keyboardController = secondCapture as SoftwareKeyboardController?
            val searchQuery = thirdCapture as MutableState<String>
            val `$this$KeyboardActions` = p1 as KeyboardActionScope
            onSearch(searchQuery.value)
            keyboardController?.hide()
            Unit
        }
        // Handles a slider drag. It first marks the slider as being tracked, then stores the new
        // position.
        12 -> {
            val sliderTracking = firstCapture as MutableState<Boolean>
            val duration = secondCapture as MutableState<Long>
            val sliderPosition = thirdCapture as MutableState<Long>
            val newPosition = p1 as Long
            sliderTracking.value = true
            // Clamps the position to the range 0..duration. Example: with a duration of 5000, a
            // position of 6200 becomes 5000 and -30 becomes 0. A negative duration makes coerceIn
            // throw IllegalArgumentException.
            sliderPosition.value = newPosition.coerceIn(0L, duration.value)
            Unit
        }
        // Turns the result map of a location permission request into a flow state and reports a
        // boolean result to the stored callback.
        11 -> {
            val filePermissionFlow = firstCapture as kotlinx.coroutines.flow.MutableStateFlow<com.dorrino.na.core.common.state.PermissionFlowState>
            val context = secondCapture as android.content.Context
            val onPermissionResult by thirdCapture as androidx.compose.runtime.MutableState<(Boolean) -> Unit>
            val permissions = p1 as Map<String, Boolean>
            // A permission missing from the map counts as not granted, because only an explicit
            // true passes the check.
            val fineLocationGranted = permissions[android.Manifest.permission.ACCESS_FINE_LOCATION] == true
            val coarseLocationGranted = permissions[android.Manifest.permission.ACCESS_COARSE_LOCATION] == true
            // Either fine or coarse location is enough to count as granted.
            val permissionFlowState = if (fineLocationGranted || coarseLocationGranted) {
                onPermissionResult(true)
                com.dorrino.na.core.common.state.PermissionFlowState.LocationGranted
            } else {
                val activity = context.locationPermissionFindActivity()
                // Without a grant, the result is plain denial when there is no activity, when a
                // system check already shows either permission granted, or when the system says a
                // rationale should be shown.
                if (activity == null ||
                    ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                ) {
                    onPermissionResult(false)
                    com.dorrino.na.core.common.state.PermissionFlowState.LocationDenied
                } else {
                    // Reached only with an activity, no system grant and no rationale to show. The
                    // code treats that combination as permanent denial, though the callback still
                    // receives just false.
                    onPermissionResult(false)
                    com.dorrino.na.core.common.state.PermissionFlowState.LocationPermanentlyDenied
                }
            }
            // The flow is written once, after the callback has already run, in all three outcomes.
            filePermissionFlow.value = permissionFlowState
            Unit
        }
        // Adds the user and session ids to an analytics event and forwards the event type and its
        // properties to product analytics.
        10 -> {
            val amplitudeEngagementInitializer = firstCapture as com.dorrino.na.core.analytics.service.AmplitudeEngagementInitializer
            val userId = secondCapture as String?
            val sessionId = thirdCapture as Long?
            val event = p1 as com.amplitude.core.events.BaseEvent
            // These writes happen only when the event has a property map. With a null map they are
            // skipped, and an empty map is forwarded below.
            event.eventProperties?.put("user_id", userId)
            event.eventProperties?.put("sessionId", sessionId)
            val sessionReplayAdapter = amplitudeEngagementInitializer.sessionReplayInitializer
            // The replay session id is added only while session replay is enabled. The !! requires
            // the replay object to be present whenever it is enabled.
            if (sessionReplayAdapter.isEnabled()) {
                event.eventProperties?.put("AmplitudeSessionId", sessionReplayAdapter.sessionReplay!!.sessionId)
            }
            // Forwards a copy of the properties, or an empty map when the event has none.
            amplitudeEngagementInitializer.productAnalytics.trackEvent(event.eventType, event.eventProperties?.toMap() ?: emptyMap())
            Unit
        }
        // Builds an observer from the nav state and the notification-link state and passes it to
        // the owner's lifecycle. It returns a disposable that holds both the owner and that
        // observer.
        9 -> {
            val lifecycleOwner = firstCapture as androidx.lifecycle.LifecycleOwner
            val navController = secondCapture as NavState
            val currentNotificationLink = thirdCapture as androidx.compose.runtime.MutableState<*>
            val observer = androidx.core.view.c(2, navController, currentNotificationLink)
            lifecycleOwner.lifecycle.a(observer)
            ObserveNotificationDisposable(lifecycleOwner, observer)
        }
        // Passes the attribute key, coordinates and user straight through to a static helper and
        // returns its result.
        8 -> {
            val attributeKey = firstCapture as String?
            val latitude = secondCapture as Double?
            val longitude = thirdCapture as Double?
            val currentUser = p1 as BrazeUser
            UserJavascriptInterfaceBase.l(attributeKey, latitude, longitude, currentUser)
        }
        // Passes the birth-date parts and the user straight through to a static helper and returns
        // its result.
        7 -> {
            val day = firstCapture as kotlin.Int?
            val month = secondCapture as com.braze.enums.Month?
            val year = thirdCapture as kotlin.Int?
            val currentUser = p1 as BrazeUser
            UserJavascriptInterfaceBase.j(day, month, year, currentUser)
        }
        // Rewrites an image-loading state so the caller-supplied painters are shown. A null
        // painter leaves the incoming state as it is.
        6 -> {
            val loading = firstCapture as Painter?
            val fallback = secondCapture as Painter?
            val error = thirdCapture as Painter?
            val state = p1 as AsyncImagePainter.State
            when (state) {
                is AsyncImagePainter.State.Loading -> if (loading != null) {
                    // Loading states are replaced only when a loading painter exists.
                    AsyncImagePainter.State.Loading(loading)
                } else {
                    state
                }
                is AsyncImagePainter.State.Error -> {
                    val result = state.result
                    // A null-request failure uses the fallback painter, while every other failure
                    // uses the error painter. Both keep the original result. Success and Empty
                    // states pass through unchanged.
                    if (result.throwable is NullRequestDataException) {
                        if (fallback != null) {
                            AsyncImagePainter.State.Error(fallback, result)
                        } else {
                            state
                        }
                    } else if (error != null) {
                        AsyncImagePainter.State.Error(error, result)
                    } else {
                        state
                    }
                }
                else -> state
            }
        }
        // Sends each image state to its matching callback. Empty states and null callbacks do
        // nothing, and the branch always returns Unit.
        5 -> {
            val onLoading = firstCapture as Function1<AsyncImagePainter.State, Unit>?
            val onSuccess = secondCapture as Function1<AsyncImagePainter.State, Unit>?
            val onError = thirdCapture as Function1<AsyncImagePainter.State, Unit>?
            val state = p1 as AsyncImagePainter.State
            when (state) {
                is AsyncImagePainter.State.Loading -> onLoading?.invoke(state)
                is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
                is AsyncImagePainter.State.Error -> onError?.invoke(state)
                is AsyncImagePainter.State.Empty -> {}
            }
            Unit
        }
        // Maps a back-stack entry to an entry for the navigator's chosen destination, or to null.
        4 -> {
            val navigator = firstCapture as Navigator<NavDestination>
            val backStackEntry = secondCapture as NavOptions?
            val extras = thirdCapture as Navigator.Extras?
            val entry = p1 as NavBackStackEntry
            val entriesSnapshot = entry.p
            val destination: NavDestination? = entry.destination
            // An entry without a destination yields null.
            if (destination == null) {
                null
            } else {
                // A null result from the navigator also yields null through the safe call. A
                // result equal to the original destination returns the same entry object. Any
                // other destination gets a new entry built from that destination and the entry's
                // snapshot data.
                navigator.c(destination, entriesSnapshot.a(), backStackEntry, extras)
                    ?.let { selectedDestination ->
                        if (selectedDestination == destination) {
                            entry
                        } else {
                            navigator.b().a(
                                selectedDestination,
                                selectedDestination.b(entriesSnapshot.a()),
                            )
                        }
                    }
            }
        }
        // Runs the click handler on a tap. The tap offset is not used.
        3 -> {
            val onClick = firstCapture as ActionClickHandler
            val it = p1 as Offset
            onClick.invoke()
            Unit
        }
        2 -> {
            val selectionState = secondCapture as TextFieldSelectionState
            val offset = p1 as Offset
            // Always throws.
            throw NullPointerException()
        }
        // Seeks the player to a fraction of the duration. Example: a fraction of 0.25 with a
        // duration of 200000 seeks to 50000. The seek happens before the flag is set.
        15 -> {
            val player: Player = firstCapture as ExoPlayer
            val duration: LongState = secondCapture as MutableLongState
            val hasSeeked = thirdCapture as MutableState<Boolean>
            player.seekTo(((p1 as Float) * duration.longValue).toLong())
            hasSeeked.value = true
            Unit
        }
        // Builds a YouTube player view for manual initialization. It ties the view to the owner's
        // lifecycle and starts the view with a listener that writes into the player state for the
        // given video id.
        16 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            val playerState = secondCapture as MutableState<*>
            val videoId = thirdCapture as String?
            val context = p1 as Context
            val playerView = YouTubePlayerView(context)
            playerView.enableAutomaticInitialization = false
            lifecycleOwner.lifecycle.a(playerView)
            val listener = YouTubeViewListener(playerState, videoId)
            if (playerView.enableAutomaticInitialization) {
                throw IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.")
            }
            val legacyPlayerView = playerView.j
            legacyPlayerView.a(listener, true, IFramePlayerOptions.Companion.a(legacyPlayerView.context), null)
            playerView
        }
        // Returns a disposable that holds the window, view model and insets controller for the
        // fullscreen video container.
        17 -> {
            val window = firstCapture as Window
            val viewModel = secondCapture as ArticleVideoViewModel
            val insetsController = thirdCapture as WindowInsetsControllerCompat
            FullscreenArticleHeaderVideoContainerDisposable(window, viewModel, insetsController)
        }
        // Creates a flag updater (branch 21 of the unary lambda) over the flag state and the
        // manager. It passes a feature-flag key and a listener wrapping that updater to the
        // client. It returns a disposable that holds both the client and the updater.
        18 -> {
            val client = firstCapture as LDClient
            val flagState = secondCapture as MutableState<*>
            val featureFlagManager = thirdCapture as FeatureFlagManager
            val flagUpdater = MergedUnaryLambda(21, flagState, featureFlagManager)
            client.f("scout-android-home-topnav-boolean-enable", FeatureFlagListener(flagUpdater, 0))
            RememberFeatureFlagDisposable(client, flagUpdater)
        }
        // Builds an observer over the livestream view model and player view and passes it to the
        // owner's lifecycle. It returns a disposable that holds the owner and that observer.
        19 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            val viewModel = secondCapture as LivestreamViewModel
            val playerView = thirdCapture as PlayerView
            val observer = androidx.core.view.c(3, viewModel, playerView)
            lifecycleOwner.lifecycle.a(observer)
            LivestreamPlayerDisposable(lifecycleOwner, observer)
        }
        // Builds a full-size player view with no controls, in a single background color for both
        // the view and its shutter. The given player is published to the state before the view is
        // returned.
        20 -> {
            val context = firstCapture as Context
            val player = secondCapture as ExoPlayer
            val playerState = thirdCapture as MutableState<ExoPlayer?>
            val playerView = PlayerView(context, null)
            playerState.value = player
            playerView.useController = false
            playerView.resizeMode = 2
            val backgroundColor = Color.b
            playerView.setBackgroundColor(backgroundColor.toArgb())
            playerView.setShutterBackgroundColor(backgroundColor.toArgb())
            playerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            playerView
        }
        // Builds an observer over the permission state and context and passes it to the owner's
        // lifecycle. It returns a disposable that holds the owner and that observer.
        21 -> {
            val lifecycleOwner = firstCapture as LifecycleOwner
            val permissionState = secondCapture as MutableState<*>
            val context = thirdCapture as Context
            val observer = androidx.core.view.c(4, permissionState, context)
            lifecycleOwner.lifecycle.a(observer)
            LocationPermissionDisposable(lifecycleOwner, observer)
        }
        // Opens the given URL, then runs the opened callback. The callback runs after the open
        // call has returned.
        22 -> {
            val context = firstCapture as Context
            val browserCallback = secondCapture as () -> Unit
            val onOpened = thirdCapture as () -> Unit
            val rawUrl = p1 as String
            openUrlInBrowser(context, rawUrl, browserCallback)
            onOpened()
            Unit
        }
        // Opens a fixed elections page and records a call-to-action click. The tracked destination
        // is the same address that was opened.
        23 -> {
            val context = firstCapture as Context
            val browserCallback = secondCapture as () -> Unit
            val analyticsViewModel = thirdCapture as AnalyticsViewModel
            openUrlInBrowser(context, "http://station.example/elections", browserCallback)
            analyticsViewModel.ctaAnalytics.trackCtaClick(
                mapOf(
                    "cta_destination" to "http://station.example/elections",
                    "cta_name" to "Election Results",
                    "feature_flag_viewed" to listOf("Election Results"),
                    "screen_name" to screenNameValue(ScreenName.HOME),
                    "screen_type" to "INDEX",
                )
            )
            Unit
        }
        // Passes two list content blocks in order: a shared leading block first, then a block
        // built from the three callbacks.
        24 -> {
            val threeArgCallback = firstCapture as Function3<*, *, *, *>
            val oneArgCallback = secondCapture as Function1<*, *>
            val twoArgCallback = thirdCapture as Function2<*, *, *>
            val lazyColumnScope = p1 as LazyListScope
            lazyColumnScope.d(ComposableSingletons.leadingItemContent)
            lazyColumnScope.d(
                ComposableLambdaImpl(-632760480, ScoutItemsContent(threeArgCallback, oneArgCallback, twoArgCallback, 1), true)
            )
            Unit
        }
        // Handles a notification toggle. Turning it off always goes straight through. Turning it
        // on goes through only when permission is already granted; otherwise a permission request
        // is made and the toggle is left unchanged.
        25 -> {
            val permissionGranted = firstCapture as MutableState<Boolean>
            val onToggleChange = (secondCapture as ProfileContentIntents).onToggleChange
            val requestPermission = thirdCapture as () -> Unit
            if (p1 as Boolean) {
                if (permissionGranted.value) {
                    onToggleChange(true)
                } else {
                    requestPermission()
                }
            } else {
                onToggleChange(false)
            }
            Unit
        }
        // Rebuilds the selection from the captured topic set, not from the state's current value,
        // and then notifies the toggle callback. Adding a topic that is already present leaves the
        // set unchanged.
        26 -> {
            val selectedTopics = firstCapture as MutableState<Set<String>>
            val currentTopics = secondCapture as Set<String>
            val onTopicToggle = thirdCapture as (String, Boolean) -> Unit
            val enabled = p1 as Boolean
            selectedTopics.value = if (enabled) currentTopics + "weather-alerts" else currentTopics - "weather-alerts"
            onTopicToggle("weather-alerts", enabled)
            Unit
        }
        // Fills the alert list. The severe section is added first, so when it is present it
        // appears above the other alerts.
        27 -> {
            val alertUiModel = firstCapture as WeatherAlertUiModel
            val analyticsViewModel = secondCapture as AnalyticsViewModel
            val alertEntries = thirdCapture as ArrayList<*>
            val lazyColumnScope = p1 as LazyListScope
            // The severe section is shown only when at least one alert has severity 3.
            if (alertUiModel.severeAlerts.any { (it as SevereAlertModel).severity == 3 }) {
                val severeAlerts = alertUiModel.severeAlerts
                lazyColumnScope.items(
                    severeAlerts.size,
                    null,
                    SevereAlertsItemsKey(severeAlerts),
                    ComposableLambdaImpl(802480018, SevereAlertsItemsContent(severeAlerts, analyticsViewModel, alertEntries), true),
                )
            }
            // Other alerts are always added. An empty list adds no items.
            val alerts = alertUiModel.otherAlerts
            lazyColumnScope.items(
                alerts.size,
                null,
                AlertsItemsKey(alerts),
                ComposableLambdaImpl(802480018, AlertsItemsContent(alerts, analyticsViewModel, alertEntries), true),
            )
            Unit
        }
        // Records the notification prompt response, then applies any pending alert toggle only
        // when permission was granted.
        28 -> {
            val pendingToggle = firstCapture as MutableState<Pair<*, *>?>
            val alertSettingsViewModel = secondCapture as AlertSettingsViewModel
            val analyticsViewModel = thirdCapture as AnalyticsViewModel
            val granted = p1 as Boolean
            val promptResponse = if (granted) "granted" else "denied"
            analyticsViewModel.promptAnalytics.trackPromptResponse(
                mapOf(
                    "screen_name" to screenNameValue(ScreenName.ALERT_SETTINGS),
                    "screen_type" to "WEATHER_ALERTS",
                    "module_name" to null,
                    "previous_screen_name" to screenNameValue(ScreenName.WEATHER_TAB),
                    "prompt_name" to "Notification Prompt",
                    "prompt_response" to promptResponse,
                    "prompt_type" to "push",
                )
            )
            // The pending toggle stores a toggle type and a boolean. It is applied only when it is
            // present and permission was granted.
            val toggle = pendingToggle.value
            if (granted && toggle != null) {
                alertSettingsViewModel.updateAlertToggle(toggle.first as AlertToggleType, toggle.second as Boolean)
            }
            // The pending toggle is cleared whether permission was granted or denied, so a later
            // grant cannot apply a stale toggle.
            pendingToggle.value = null
            Unit
        }
        else -> {
            // Fallback branch for any other index: it submits the captured text, which may be
            // null, and then hides the keyboard when a controller is present.
            val onSubmit = firstCapture as (String?) -> Unit
            val text = secondCapture as String?
            val keyboardController = thirdCapture as SoftwareKeyboardController?
            onSubmit(text)
            keyboardController?.hide()
            Unit
        }
    }
}
