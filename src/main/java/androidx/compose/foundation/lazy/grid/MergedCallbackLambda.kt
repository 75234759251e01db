/*
 * Routes one callback signature to several unrelated UI actions, picked by a fixed case number:
 * casting to a TV through Vizbee, registering livestream and video player observers, handling
 * article suggestions with analytics, enabling notification topics, and gating a radar action on
 * OS version. Each instance holds up to five captured values as Any? and casts them back to their
 * real types only inside the chosen branch. The same captures mean different things in each case.
 * Callback-style cases return Unit, while the observer cases return an effect object that carries
 * what was registered.
 */
package androidx.compose.foundation.lazy.grid

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.snackbar.showSnackbar
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.components.livestream.LivestreamDisposeEffect
import com.dorrino.na.core.ui.components.livestream.LivestreamLifecycleObserver
import com.dorrino.na.core.ui.components.livestream.LivestreamViewModel
import com.dorrino.na.core.ui.components.vizbee.VizbeeUtils
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.full.state.FullViewUiAction
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import com.dorrino.na.core.ui.viewmodel.vizbee.VizbeeCustomPlayerCardViewModel
import com.dorrino.na.feature.weather.ui.screen.video.WeatherNewsVideoDisposeEffect
import com.dorrino.na.feature.weather.ui.screen.video.WeatherNewsVideoListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import tv.vizbee.api.RemoteButton

/**
 * The capture slots hold nothing fixed: case 4 stores the video in capture1, while case 6 stores a
 * view model there, so the caseIndex must match the order in which the captures were passed.
 */
class MergedCallbackLambda(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val capture5: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * The cast on each capture and on p1 fails at runtime if the caller passed values that do not
     * fit the selected case, for example a String where case 4 expects a RemoteButton.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Casting flow: a null video does nothing, not even the connected flag; otherwise the
            // flag is set to true before the load starts.
            4 -> {
                val video = capture1 as VideoModel?
                val context = capture2 as Context
                val player = capture3 as ExoPlayer
                val vm = capture4 as AnalyticsViewModel
                val isChromecastConnected = capture5 as MutableState<Boolean>
                val button = p1 as RemoteButton
                video?.let { video ->
                    isChromecastConnected.value = true
                    VizbeeUtils.loadVideo(context, video, button, player, vm)
                }
                return Unit
            }
            6 -> {
                val vm = capture1 as VizbeeCustomPlayerCardViewModel
                val video = capture2 as VideoModel?
                val context = capture3 as Context
                val vm2 = capture4 as AnalyticsViewModel
                val player = capture5 as State<ExoPlayer>
                val button = p1 as RemoteButton
                // The load is skipped while the card view model reports playing. The player is
                // read through State at call time, so the current ExoPlayer is used rather than
                // the one present at capture time.
                if (!vm.state.value.isPlaying) {
                    video?.let {
                        VizbeeUtils.loadVideo(context, it, button, player.value, vm2)
                    }
                }
                return Unit
            }
            7 -> {
                val lifecycleOwner = capture1 as LifecycleOwner
                val isChromecastConnected = capture2 as MutableState<Boolean?>
                val vm = capture3 as AnalyticsViewModel
                val liveStreamModel = capture4 as LivestreamViewModel
                val playerState = capture5 as MutableState<ExoPlayer?>

                // One BooleanRef is handed to both the observer and the dispose effect, so changes
                // one makes to its element are visible to the other.
                val showVideoPlayer = Ref.BooleanRef()
                val lifecycleObserver = LivestreamLifecycleObserver(
                    showVideoPlayer,
                    isChromecastConnected,
                    vm,
                    liveStreamModel,
                    playerState
                )
                // The observer is registered immediately on every invocation, so invoking this
                // case twice adds two observers.
                lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                // The returned effect gets the same owner and observer instance that was just
                // added, along with the shared state, so it can act on exactly this registration.
                return LivestreamDisposeEffect(
                    showVideoPlayer,
                    isChromecastConnected,
                    vm,
                    liveStreamModel,
                    lifecycleOwner,
                    lifecycleObserver,
                    playerState
                )
            }
            // The video is cast as non-null here, unlike cases 4 and 6, so a null capture fails
            // the cast instead of being skipped.
            8 -> {
                val dismiss = capture1 as () -> Unit
                val context = capture2 as Context
                val video = capture3 as VideoModel
                val vm = capture4 as AnalyticsViewModel
                val player = capture5 as State<ExoPlayer>
                val button = p1 as RemoteButton
                // The dismiss callback runs before the load starts, so it runs even if the load
                // call then throws.
                dismiss()
                VizbeeUtils.loadVideo(context, video, button, player.value, vm)
                return Unit
            }
            9 -> {
                val vm = capture1 as FullViewViewModel
                val articleId = capture2 as String
                val vm2 = capture3 as AnalyticsViewModel
                val metadata = capture4 as Metadata?
                val content = capture5 as FullContentModel?
                val suggestion = p1 as Suggestions
                // The view model always receives the selection, NOTHING included; only the
                // analytics event below is skipped for NOTHING.
                vm.onAction(FullViewUiAction.SuggestionSelected(articleId, suggestion))
                if (suggestion != Suggestions.NOTHING) {
                    // A missing metadata gives an empty title and empty content_tags, but
                    // content_categories becomes the text "null", because toString on a null list
                    // returns that string.
                    vm2.interactionTracker.track(
                        mapOf(
                            "asset_id" to articleId,
                            "content_title" to (metadata?.title ?: ""),
                            "content_type" to "ARTICLE",
                            "screen_name" to "ARTICLE",
                            "screen_type" to "CONTENT",
                            "interaction_type" to suggestion.interactionType,
                            "feature_flag_viewed" to emptyList<Any>(),
                            "creator_name" to metadata?.fullAuthorByline,
                            "content_tags" to (metadata?.categories?.firstOrNull() ?: ""),
                            "content_categories" to metadata?.categories.toString(),
                            "section" to content?.classification?.section,
                            "subsection" to content?.classification?.subsection,
                            "topic" to content?.classification?.topic,
                            "subtopic" to content?.classification?.subtopic
                        )
                    )
                }
                return Unit
            }
            10 -> {
                val context = capture1 as Context
                val isPrimerRequestEnabled = capture2 as Ref.BooleanRef
                val showButtonCard = capture3 as MutableState<Boolean?>
                val permissionsViewModel = capture4 as PermissionsViewModel
                val notifPrefs = capture5 as PreferencesUiModel
                // Only a granted POST_NOTIFICATIONS result changes anything; any other result
                // leaves the flag, the card state and the topics untouched.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    isPrimerRequestEnabled.element = true
                    showButtonCard.value = true
                    // The topic ids are copied into a list before being sent, so the view model
                    // receives a snapshot of notifPrefs at this moment.
                    permissionsViewModel.setNotificationTopics(notifPrefs.notificationTopicIds.toList())
                }
                return Unit
            }
            // This case is built through the secondary constructor, which places the action
            // function in capture4.
            11 -> {
                // The unchecked cast to a function type only checks that capture4 is a Function1,
                // so its argument type is not verified until the function runs.
                val runStormAction = capture4 as (Any?) -> Any?
                val result = capture1 as ArrayList<*>
                val coroutineScope = capture2 as CoroutineScope
                val state = capture3 as SnackbarHostState
                val context = capture5 as Context
                // On API 28 and higher, the storm action runs with the captured list. Below that,
                // for example on API 26, a snackbar with the unavailable message is shown instead,
                // using the captured scope and host state.
                if (Build.VERSION.SDK_INT >= 28) {
                    runStormAction(result)
                } else {
                    val message =
                        context.getString(R.string.radar_unavailable_message)
                    showSnackbar(coroutineScope, state, message)
                }
                return Unit
            }
            // Cases 0 to 3, 5 and 13 read library internals, and case 12 needs the merged class
            // a_2, which the tree lacks. Nothing here builds them.
            0, 1, 2, 3, 5, 12, 13 -> return Unit
            else -> {
                // This branch handles every caseIndex not listed above, including values such as
                // 14 or negative numbers, so an unknown index still casts the captures as a player
                // setup.
                val viewVideoListener = capture1 as ExoPlayer
                val analyticsViewModel = capture2 as AnalyticsViewModel
                val contentProps = capture3 as ContentProps
                val isPlaying = capture4 as MutableState<Boolean?>
                val videoEnded = capture5 as MutableState<Boolean?>
                val listener = WeatherNewsVideoListener(
                    analyticsViewModel,
                    contentProps,
                    isPlaying,
                    videoEnded
                )
                // The listener is attached to the player as soon as the lambda runs, and the
                // returned effect holds the same player and listener pair.
                viewVideoListener.addListener(listener)
                return WeatherNewsVideoDisposeEffect(viewVideoListener, listener)
            }
        }
    }

    /**
     * Parameters are taken in a different order from the slots, with the function first, and are
     * placed back into slots 1 to 5 with caseIndex fixed at 11, so they line up with the casts in
     * case 11.
     */
    constructor(
        capture4: Function1<*, *>,
        capture1: ArrayList<*>,
        capture2: CoroutineScope,
        capture3: SnackbarHostState,
        capture5: Context
    ) : this(capture1, capture2, capture3, capture4, capture5, 11)
}
