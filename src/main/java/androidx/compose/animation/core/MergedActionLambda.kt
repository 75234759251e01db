/*
 * Bundles several unrelated UI callbacks into one no-argument function. invoke branches on the
 * selector i and casts the four captured slots j, k, l and m to the types that branch expects.
 * Each branch works only through side effects on the Compose state objects, view models, launchers
 * and contexts passed in those slots. The branches handle livestream navigation, video muting,
 * notification and location permission flows, sharing and click analytics, a personalization skip,
 * a location prompt, forecast tracking and a drag reset. Slot types must match the branch chosen,
 * since every value is cast before use.
 */
package androidx.compose.animation.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.dorrino.na.core.common.state.PermissionFlowState
import com.dorrino.na.core.common.util.ShareUrlUtils
import com.dorrino.na.core.common.util.controller.LocationPermissionController
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastOverviewState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.WeatherWidgetItem
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.domain.util.ScreenName
import com.dorrino.na.core.domain.util.screenPropsFor
import com.dorrino.na.core.navigation.AppDestination
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.components.home.ShareCallback
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.video.VideoSharedViewModel
import com.dorrino.na.feature.onboarding.ui.flows.permission.NotificationsFlowViewModel
import com.dorrino.na.feature.onboarding.ui.flows.personalization.setFlagState
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiAction
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.state.UGCUiModel
import com.dorrino.na.feature.ugc.ui.screen.sharewithus.viewmodel.UGCViewModel
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenState
import com.dorrino.na.feature.weather.ui.screen.location.user.state.DragDropState
import com.dorrino.na.feature.weather.ui.screen.trackLocationPermissionCta
import kotlin.jvm.internal.Ref

/**
 * Several merged actions in one class; [i] selects which one [invoke] runs,
 * [j], [k], [l] and [m] hold its captured values.
 */
class MergedActionLambda(
    val j: Any?,
    val k: Any?,
    val l: Any?,
    val m: Any?,
    val i: Int,
) : Function0<Any?>
{
    @Override
    override fun invoke(): Any? = when(i) {
        4 -> {
            val navState: NavState = j as NavState
            // The content id in k is cast to a non-null String, while l and m may be null and pass
            // through as parentRoute and moduleName.
            navState.navigate(AppDestination.LivestreamFullscreen.route(k as String, parentRoute = l as String?, moduleName = m as String?))
            Unit
        }
        5 -> {
            val videoSharedViewModel: VideoSharedViewModel = j as VideoSharedViewModel
            val muted: State<Boolean> = k as State<Boolean>
            val exoPlayer: Player = l as ExoPlayer
            val toggled: MutableState<Boolean> = m as MutableState<Boolean>
            // The mute state is read once before anything is written, so the view-model flag and
            // the volume both follow the old value: muted true gives flag false and volume 1.0f,
            // muted false gives flag true and volume 0.0f.
            val value: Boolean = muted.value
            videoSharedViewModel.muted.value = !value
            val f: Float = if (value) 1.0f else 0.0f
            exoPlayer.volume = f
            // toggled is set to true on every tap, whichever direction the mute went.
            toggled.value = true
            Unit
        }
        6 -> {
            val activity: Activity = j as Activity
            val onPermissionResult: Function1<Boolean, Unit> = k as Function1<Boolean, Unit>
            val onShowPrePermissionDialog: Function0<Unit> = l as Function0<Unit>
            val requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean> = m as ManagedActivityResultLauncher<String, Boolean>
            // The stored flag and the rationale answer are read before any branch runs, so
            // hasBeenAskedBefore still holds the old value when the last branch writes it.
            val sharedPref: SharedPreferences = activity.getSharedPreferences("system_notification_permission_prefs", 0)
            val hasBeenAskedBefore: Boolean = sharedPref.getBoolean("system_notification_has_been_asked_before", false)
            val shouldShowRationale: Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
            // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older devices
            // report success at once without asking.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                    onPermissionResult.invoke(true)
                } else if (shouldShowRationale) {
                    // When the system asks for a rationale, the pre-permission dialog callback
                    // runs and the request is launched in the same call, dialog first.
                    onShowPrePermissionDialog.invoke()
                    requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                } else if (hasBeenAskedBefore) {
                    // If the user was asked before and no rationale is wanted, denial is reported
                    // without launching the request again.
                    onPermissionResult.invoke(false)
                } else {
                    // On the first request the flag is written with apply before the dialog and
                    // launch, so a later call without a rationale takes the denial branch instead
                    // of asking again.
                    activity.getSharedPreferences("system_notification_permission_prefs", 0).edit().putBoolean("system_notification_has_been_asked_before", true).apply()
                    onShowPrePermissionDialog.invoke()
                    requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            } else {
                onPermissionResult.invoke(true)
            }
            Unit
        }
        7 -> {
            // content may be null, in which case both title and url passed to share are null.
            val content: Metadata? = j as Metadata?
            val context: Context = k as Context
            val analyticsViewModel: AnalyticsViewModel = l as AnalyticsViewModel
            val contentType: String? = m as String?
            val title = content?.title
            val url = content?.url?.mobileUrl
            // ShareCallback receives the analytics view model, the content type from m and the
            // same title that is shared.
            ShareUrlUtils.share(context, title, url, ShareCallback(analyticsViewModel, contentType, title, 1))
            Unit
        }
        8 -> {
            val homeEvent: AnalyticsViewModel = j as AnalyticsViewModel
            val onClick: Function2<ContentProps, String?, Unit> = k as Function2<ContentProps, String?, Unit>
            val content: String? = l as String?
            val properties = m as State<ContentProps>
            // The locations entry is always an empty list in this branch.
            val locations = emptyList<Any>()
            val contentProps = mapOf(
                "asset_id" to properties.value.assetId,
                "content_title" to properties.value.title,
                "content_type" to properties.value.contentType,
                "screen_name" to "HOME",
                "screen_type" to "CONTENT",
                "locations" to locations
            )

            // The click is tracked first; onClick then gets the same ContentProps value and the
            // content string from l.
            homeEvent.eventTracker.trackHomeContentClick(contentProps)

            onClick.invoke(properties.value, content)
            Unit
        }
        9 -> {
            val context: Context = j as Context
            val permissionState: MutableState<PermissionFlowState> = k as MutableState<PermissionFlowState>
            val permissionsViewModel: PermissionsViewModel = l as PermissionsViewModel
            val notificationsFlowViewModel: NotificationsFlowViewModel = m as NotificationsFlowViewModel
            val isGranted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
            // Permanent denial needs all three: not granted, an Activity context, and no rationale
            // requested. With a non-Activity context this is always false.
            val permanentlyDenied: Boolean = !isGranted && context is Activity && !ActivityCompat.shouldShowRequestPermissionRationale(context, "android.permission.ACCESS_FINE_LOCATION")
            if (permanentlyDenied) {
               permissionState.value = PermissionFlowState.LocationPermanentlyDenied
            } else {
               permissionState.value = PermissionFlowState.LocationDenied
            }
            // After the state is chosen, permissions are refreshed and both onboarding flags are
            // set to true, whichever state was set.
            permissionsViewModel.refreshPermissionState()
            notificationsFlowViewModel.locationPromptHandled.value = true
            notificationsFlowViewModel.locationStepCompleted.value = true
            Unit
        }
        10 -> {
            val preferencesViewModel: PreferencesViewModel = j as PreferencesViewModel
            val selectedTopics: State<List<*>> = k as State<List<*>>
            val flagState: MutableState<Boolean> = l as MutableState<Boolean>
            val showDialog: MutableState<Boolean> = m as MutableState<Boolean>
            // The skip is logged with the topic count as a string; for example, three selected
            // topics log "3".
            preferencesViewModel.relicLogger.logEvent(
                "Personalization_Skip_Clicked",
                mapOf(
                    "selected_topics" to selectedTopics.value.size.toString()
                )
            )
            // With no topics selected the flag is set straight away; otherwise a dialog is shown
            // and the flag is left alone.
            if (selectedTopics.value.isEmpty()) {
                setFlagState(flagState, true)
            } else {
                showDialog.value = true
            }
            Unit
        }
        11 -> {
            val uiModel: UGCUiModel = j as UGCUiModel
            val locaterLauncher: ManagedActivityResultLauncher<IntentSenderRequest, *> = k as ManagedActivityResultLauncher<IntentSenderRequest, *>
            val context: Context = l as Context
            val ugcViewModel: UGCViewModel = m as UGCViewModel
            // A resolution sender from the UI model is preferred; when it is null the system
            // location settings screen opens instead.
            val intentSender: IntentSender? = uiModel.locationResolutionSender
            if (intentSender != null) {
                locaterLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            } else {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                intent.addFlags(268435456)
                context.startActivity(intent)
            }
            // The permission sheet is dismissed in both cases, after the launch or settings start.
            ugcViewModel.onAction(UGCUiAction.DismissLocationPermissionSheet)
            Unit
        }
        12 -> {
            val viewModel: AnalyticsViewModel = j as AnalyticsViewModel
            val state: ForecastOverviewState = k as ForecastOverviewState
            val locations: ArrayList<*> = l as ArrayList<*>
            val hasFired: MutableState<Boolean> = m as MutableState<Boolean>
            // hasFired lets the forecast view be tracked only once per state holder; it is set to
            // true before tracking.
            if (!hasFired.value) {
                hasFired.value = true
                // Hourly maps to "hourly", Daily to "daily", and any other widget value to
                // "unknown".
                val forecastType = when(state.selectedWidget) {
                    is WeatherWidgetItem.Hourly -> "hourly"
                    is WeatherWidgetItem.Daily -> "daily"
                    else -> "unknown"
                }
                // screen_name carries whatever screenPropsFor returns for the weather tab, not a
                // fixed string.
                val screenName = screenPropsFor(ScreenName.WEATHER_TAB)
                viewModel.eventTracker.trackForecastView(
                        mapOf(
                            "forecast_type" to forecastType,
                            "screen_name" to screenName,
                            "screen_type" to "CONTENT",
                            "locations" to locations
                        )
                    )
            }
            Unit
        }
        13 -> {
            val handler: LocationPermissionController = j as LocationPermissionController
            val rememberLocationDialog: MutableState<Boolean> = k as MutableState<Boolean>
            val allowed: State<Boolean> = l as State<Boolean>
            val screenState: WeatherScreenState = m as WeatherScreenState
            // The dialog is closed before either action runs.
            rememberLocationDialog.value = false
            // The allowed state picks the controller's primaryAction; otherwise its fallbackAction
            // runs.
            if (allowed.value) {
                handler.primaryAction.invoke()
            } else {
                handler.fallbackAction.invoke()
            }
            // The "Allow" tap is tracked on both paths, whether or not the permission was allowed.
            trackLocationPermissionCta(screenState, "Allow")
            Unit
        }
        14 -> {
            val offset: MutableFloatState = j as MutableFloatState
            val state: DragDropState = k as DragDropState
            val multiDragMode: MutableState<Boolean> = l as MutableState<Boolean>
            val dragHandleOffset: Ref.ObjectRef<MutableFloatState> = m as Ref.ObjectRef<MutableFloatState>
            // Ending a drag zeroes the local offset, clears the dragged item and turns multi-drag
            // mode off.
            offset.floatValue = 0f
            state.draggedItem = null
            multiDragMode.value = false
            // dragHandleOffset is a Ref wrapping a MutableFloatState, so the state inside element
            // is zeroed rather than the Ref being pointed elsewhere.
            dragHandleOffset.element.floatValue = 0f
            Unit
        }
        // Cases 0 to 3 and 15 on (library internals that nothing here builds) are left out.
        else -> Unit
    }
}
