package androidx.compose.foundation.lazy.grid

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import androidx.compose.animation.core.a_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursor_androidKt
import androidx.compose.foundation.text.n0
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import com.braze.analytics.c
import com.braze.enums.CardKey
import com.braze.managers.c0
import com.braze.models.g_2
import com.braze.storage.ICardStorageProvider
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.snackbar.showSnackBar
import com.dorrino.na.core.designsystem.util.Suggestions
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.components.home.LargeCardItemsContent
import com.dorrino.na.core.ui.components.home.LargeCardItemsContentType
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
import com.dorrino.na.feature.weather.ui.screen.WeatherScreenState
import com.dorrino.na.feature.weather.ui.screen.video.WeatherNewsVideoDisposeEffect
import com.dorrino.na.feature.weather.ui.screen.video.WeatherNewsVideoListener
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import tv.vizbee.api.RemoteButton

/**
 * A function object whose behaviour is picked by caseIndex. Each case casts the five captures and
 * the argument to its own types, so captures built for one case throw ClassCastException if read
 * under another. Any caseIndex outside 0 to 13 runs the else branch.
 */
class n(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val capture5: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val mainAxisSizes = capture1 as MutableList<Int>?
                val index = capture3 as Ref.IntRef
                val layoutInfo = capture2 as List<*>
                val onPrefetchFinished = capture4 as ((Any?) -> Any?)?
                val measureResult = capture5 as LazyGridMeasureResult
                val pfr = p1 as LazyLayoutPrefetchState.PrefetchResultScope
                val placeablesCount = pfr.a()
                var size = 0
                for (i in 0.until(placeablesCount)) {
                    val placeableSize = pfr.b(i)
                    // Each packed size holds one half in the high 32 bits and the other in the low
                    // 32 bits. Vertical reads the low half, horizontal shifts out the high half.
                    // For example, 0x0000006400000032 gives 50 when vertical and 100 when
                    // horizontal.
                    val placeableMainAxisSize = if (measureResult.q == Orientation.Vertical) {
                        placeableSize.toInt()
                    } else {
                        (placeableSize shr 32).toInt()
                    }
                    // Sums every placeable of this prefetch result. A result with no placeables
                    // adds 0.
                    size += placeableMainAxisSize
                }
                mainAxisSizes?.add(size)
                // The callback fires only once the counter reaches layoutInfo.size, and it then
                // receives every collected size. Earlier results just advance the counter. With a
                // null list nothing is collected and the callback never runs.
                if (index.element == layoutInfo.size) {
                    if (onPrefetchFinished != null && mainAxisSizes != null) {
                        onPrefetchFinished(
                            LazyGridPrefetchResultScopeImpl(
                                mainAxisSizes
                            )
                        )
                    }
                } else {
                    index.element++
                }
                return Unit
            }
            1 -> {
                val cursorAnimationState = capture1 as CursorAnimationState
                val offsetMapping = capture2 as OffsetMapping
                val textFieldValue = capture3 as TextFieldValue
                val legacyTextFieldState = capture4 as LegacyTextFieldState
                val cursorBrush = capture5 as Brush
                val canvas = p1 as ContentDrawScope
                with(canvas) {
                    // Content is drawn first so the cursor lands on top of the text.
                    drawContent()
                    val alpha = (cursorAnimationState.c as SnapshotMutableFloatStateImpl).a()
                    // Zero alpha is the blink's off phase, so drawing is skipped.
                    if (alpha != 0f) {
                        val transformedCursorPosition = offsetMapping.b(
                            textFieldValue.b.start
                        )
                        val cursorRect = legacyTextFieldState.d()?.a?.c(
                            transformedCursorPosition
                        ) ?: Rect(0f, 0f, 0f, 0f)
                        val cursorWidthPx = floor(TextFieldCursor_androidKt.a.toPx())
                        // Flooring can give 0 for thin cursors, so the width is kept at least 1px.
                        val cursorWidth = if (cursorWidthPx < 1f) 1f else cursorWidthPx
                        val halfCursorWidth = cursorWidth / 2
                        // Centres the line half a width right of the cursor's left edge and clamps
                        // it inside the drawable width. The lower clamp runs last, so it wins when
                        // the area is narrower than the cursor.
                        val left = (cursorRect.a + halfCursorWidth)
                            .coerceAtMost(size.width - halfCursorWidth)
                            .coerceAtLeast(halfCursorWidth)
                        val start =
                            if (cursorWidth.toInt() % 2 == 1) floor(left) + 0.5f else round(left)
                        drawLine(
                            brush = cursorBrush,
                            Offset(start, cursorRect.b),
                            Offset(start, cursorRect.d),
                            cursorWidth,
                            alpha = alpha
                        )
                    }
                }
                return Unit
            }
            2 -> {
                val textFieldValue = capture1 as TextFieldValue
                val textInputService = capture2 as AndroidLegacyPlatformTextInputServiceAdapter
                val imeOptions = capture3 as ImeOptions
                val onValueChange = capture5 as n0
                val onImeActionPerformed = capture4 as Function1<@kotlin.ParameterName(name = "imeAction") ImeAction, Unit>
                val currentSession = p1 as LegacyTextInputMethodRequest
                val node = textInputService.a
                currentSession.h = textFieldValue
                currentSession.i = imeOptions
                currentSession.c = onValueChange
                currentSession.d = onImeActionPerformed
                // A null node leaves these three fields null.
                currentSession.e = node?.j
                currentSession.f = node?.k
                currentSession.g = node?.let {
                    CompositionLocalConsumerModifierNodeKt.a(it, CompositionLocalsKt.s) as ViewConfiguration
                }
                return Unit
            }
            3 -> {
                val popped = capture1 as Ref.BooleanRef
                val backQueue = capture2 as ArrayList<NavBackStackEntry>
                val backStackIndex = capture3 as Ref.IntRef
                val controller = capture4 as NavControllerImpl
                val args = capture5 as Bundle?
                val entry = p1 as NavBackStackEntry
                popped.element = true
                // Saves entries from backStackIndex up to and including the popped entry, then
                // moves the index past them. Repeated calls therefore take consecutive,
                // non-overlapping slices. With index 2 and the entry at 4, entries 2 to 4 are
                // saved and the index becomes 5. subList throws if the entry sits before the
                // current index. An entry that is not found gives an empty list and leaves the
                // index unchanged.
                val index = backQueue.indexOf(entry)
                val savedList = if (index != -1) {
                    val from = backStackIndex.element
                    // subList returns a view backed by backQueue, not a copy.
                    val save = backQueue.subList(from, index + 1)
                    backStackIndex.element = index + 1
                    save
                } else {
                    emptyList()
                }
                controller.a(entry.j, args, entry, savedList)
                return Unit
            }
            4 -> {
                val video = capture1 as VideoModel?
                val context = capture2 as Context
                val player = capture3 as ExoPlayer
                val vm = capture4 as AnalyticsViewModel
                val isChromecastConnected = capture5 as MutableState<Boolean>
                val button = p1 as RemoteButton
                // The flag is set before casting starts. A null video changes nothing.
                video?.let { video ->
                    isChromecastConnected.value = true
                    VizbeeUtils.a(context, video, button, player, vm)
                }
                return Unit
            }
            5 -> {
                val list = capture1 as List<*>
                val type = capture2 as String
                val onItemAction = capture3 as Function3<Any?, Any?, Any?, Any?>
                val onLargeCardClick = capture4 as Function1<Any?, Any?>
                val onItemEvent = capture5 as Function2<Any?, Any?, Any?>
                val extendedScope = p1 as LazyListScope
                extendedScope.a(
                    list.size,
                    null,
                    LargeCardItemsContentType(list),
                    ComposableLambdaImpl(
                        802480018,
                        LargeCardItemsContent(list, type, onItemAction, onLargeCardClick, onItemEvent),
                        true
                    )
                )
                return Unit
            }
            6 -> {
                val vm = capture1 as VizbeeCustomPlayerCardViewModel
                val video = capture2 as VideoModel?
                val context = capture3 as Context
                val vm2 = capture4 as AnalyticsViewModel
                val player = capture5 as State<ExoPlayer>
                val button = p1 as RemoteButton
                // When this flag is set, the press is ignored.
                if (!vm.i.b) {
                    video?.let {
                        // The player is read from State at press time, so the current instance is
                        // used.
                        VizbeeUtils.a(context, it, button, player.value, vm2)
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

                // One shared flag, so the observer and the dispose effect see the same value.
                val showVideoPlayer = Ref.BooleanRef()
                val lifecycleObserver = LivestreamLifecycleObserver(
                    showVideoPlayer,
                    isChromecastConnected,
                    vm,
                    liveStreamModel,
                    playerState
                )
                lifecycleOwner.lifecycle.a(lifecycleObserver)
                // The returned effect gets the same owner and observer instance that was
                // registered above.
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
            8 -> {
                val dismiss = capture1 as () -> Unit
                val context = capture2 as Context
                val video = capture3 as VideoModel
                val vm = capture4 as AnalyticsViewModel
                val player = capture5 as State<ExoPlayer>
                val button = p1 as RemoteButton
                // The caller's dismiss runs before casting starts.
                dismiss()
                VizbeeUtils.a(context, video, button, player.value, vm)
                return Unit
            }
            9 -> {
                val vm = capture1 as FullViewViewModel
                val articleId = capture2 as String
                val vm2 = capture3 as AnalyticsViewModel
                val metadata = capture4 as Metadata?
                val content = capture5 as FullContentModel?
                val suggestion = p1 as Suggestions
                // The action is dispatched for every suggestion, NOTHING included. Only the
                // analytics event below is skipped for NOTHING.
                vm.r(FullViewUiAction.SuggestionSelected(articleId, suggestion))
                if (suggestion != Suggestions.NOTHING) {
                    // A missing title or first category becomes an empty string. When categories
                    // is null, toString() yields the text "null".
                    vm2.k.x(
                        mapOf(
                            "asset_id" to articleId,
                            "content_title" to (metadata?.title ?: ""),
                            "content_type" to "ARTICLE",
                            "screen_name" to "ARTICLE",
                            "screen_type" to "CONTENT",
                            "interaction_type" to suggestion.i,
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
                // State changes only when the notification permission is already granted.
                // Otherwise this call does nothing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    isPrimerRequestEnabled.element = true
                    showButtonCard.value = true
                    permissionsViewModel.t(notifPrefs.i.toList())
                }
                return Unit
            }
            11 -> {
                val runStormAction = capture4 as (Any?) -> Any?
                val result = capture1 as ArrayList<*>
                val coroutineScope = capture2 as CoroutineScope
                val state = capture3 as SnackbarHostState
                val context = capture5 as Context
                // The storm action needs API 28 or above. Older devices get a snackbar instead,
                // and the captured result is not used. The invoke argument is ignored in both
                // paths.
                if (Build.VERSION.SDK_INT >= 28) {
                    runStormAction(result)
                } else {
                    val message =
                        context.getString(R.string.radar_unavailable_message)
                    coroutineScope.showSnackBar(state, message)
                }
                return Unit
            }
            12 -> {
                val permissionsList = capture1 as WeatherScreenState
                val requestPermissionWeather = capture2 as MutableState<Boolean>
                val context = capture3 as Context
                val facilityId = capture4 as String
                val facilityName = capture5 as String
                val location = p1 as Location?
                if (requestPermissionWeather.value == true) {
                    if (permissionsList.l is UiState.Success) {
                        permissionsList.d.x(
                            location,
                            a_2(context, permissionsList, facilityId, facilityName, 12)
                        )
                        requestPermissionWeather.value = false
                    }
                }
                return Unit
            }
            13 -> {
                val sdk = capture1 as CardKey.Provider
                val trackerProvider = capture2 as c0
                val cardStorageProvider = capture3 as ICardStorageProvider
                val brazeAnalyticsTracker = capture4 as c
                val cardsJson = capture5 as JSONArray
                return g_2.a(
                    sdk,
                    trackerProvider,
                    cardStorageProvider,
                    brazeAnalyticsTracker,
                    cardsJson,
                    p1
                )
            }
            else -> {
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
                // The dispose effect receives the same player and listener that were attached
                // here.
                viewVideoListener.A(listener)
                return WeatherNewsVideoDisposeEffect(viewVideoListener, listener)
            }
        }
    }

    /**
     * capture5 comes before capture4 here, so positional arguments bind in that order. Selects
     * case 2.
     */
    constructor(
        capture1: TextFieldValue,
        capture2: AndroidLegacyPlatformTextInputServiceAdapter,
        capture3: ImeOptions,
        capture5: n0,
        capture4: Function1<@kotlin.ParameterName(name = "imeAction") ImeAction, Unit>
    ) : this(capture1, capture2, capture3, capture4, capture5, 2)

    // The Int argument is ignored; this constructor always selects case 0.
    constructor(
        capture1: ArrayList<*>,
        capture3: Ref.IntRef,
        capture2: List<*>,
        capture4: Function1<*, *>?,
        unused: Int,
        capture5: LazyGridMeasureResult
    ) : this(capture1, capture2, capture3, capture4, capture5, 0)

    /**
     * The first argument is capture4. Selects case 11.
     */
    constructor(
        capture4: Function1<*, *>,
        capture1: ArrayList<*>,
        capture2: CoroutineScope,
        capture3: SnackbarHostState,
        capture5: Context
    ) : this(capture1, capture2, capture3, capture4, capture5, 11)
}
