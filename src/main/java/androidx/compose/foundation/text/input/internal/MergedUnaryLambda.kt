/*
 * Runs many unrelated single-argument callbacks through one class. invoke picks a branch by i and
 * casts j, k and the argument to the types that branch expects, so each instance must be built
 * with captures of matching types or the casts fail at call time. Results differ by branch: a
 * Boolean for the text insertion, an empty string for the match tracker, disposable objects for
 * the lifecycle, player and window branches, and Unit elsewhere. The class holds no state of its
 * own; every effect goes through the captured objects or the argument.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Context
import android.os.Build
import android.view.Window
import android.widget.Toast
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`
import androidx.room.util.SQLiteConnectionUtil
import androidx.sqlite.SQLiteConnection
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.SetCustomUserAttributeStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.`PermissionsUtilKt$PermissionLifecycleCheckerEffect$lambda$4$lambda$3$$inlined$onDispose$1`
import com.dorrino.na.android.OnboardingViewModel
import com.dorrino.na.android.components.OnboardingAnimationFlowDisposable
import com.dorrino.na.core.common.featureflags.FeatureFlagManager
import com.dorrino.na.core.common.util.orientation.OrientationManager
import com.dorrino.na.core.database.dao.SstsDao_Impl
import com.dorrino.na.core.database.dao.StationConfigDao_Impl
import com.dorrino.na.core.database.dao.TopicDao_Impl
import com.dorrino.na.core.database.dao.UserLocationDao_Impl
import com.dorrino.na.core.database.entity.config.station.MetadataEntity
import com.dorrino.na.core.database.entity.config.station.StationConfigEntity
import com.dorrino.na.core.designsystem.components.video.VideoCarouselItems3
import com.dorrino.na.core.designsystem.components.video.VideoCarouselItems4
import com.dorrino.na.core.domain.entity.video.VideoModel
import com.dorrino.na.core.ui.components.article.video.ArticleVideoViewModel
import com.dorrino.na.core.ui.components.livestream.LivestreamFullscreenDisposable1
import com.dorrino.na.core.ui.components.livestream.LivestreamFullscreenDisposable2
import com.dorrino.na.core.ui.components.livestream.LivestreamFullscreenDisposable3
import com.dorrino.na.core.ui.components.livestream.LivestreamFullscreenListener
import com.dorrino.na.core.ui.components.livestream.LivestreamPlayerDisposable
import com.dorrino.na.core.ui.components.livestream.LivestreamViewModel
import com.dorrino.na.core.ui.components.verticalvideo.components.LightweightVideoPlaybackListener
import com.dorrino.na.core.ui.components.verticalvideo.components.LightweightVideoPlayerDisposable
import com.dorrino.na.core.ui.components.verticalvideo.components.MenuAction
import com.dorrino.na.core.ui.components.verticalvideo.components.OptimizedVerticalVideoDisposable
import com.dorrino.na.core.ui.components.verticalvideo.components.VideoPlayerPool
import com.dorrino.na.core.ui.components.verticalvideo.components.handleMenuAction
import com.dorrino.na.core.ui.nav.bottomNavBarHeight
import com.dorrino.na.core.ui.viewmodel.video.VideoViewModel
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

/**
 * Several merged single-argument lambdas; [i] selects the body that runs and
 * [j] and [k] hold the values it captured.
 */
class MergedUnaryLambda(
    @JvmField val i: Int,
    @JvmField val j: Any?,
    @JvmField val k: Any?,
) : Function1<Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any {
        // Any i outside 0 to 28 falls through to the else branch, so a wrong index silently runs
        // the layout-measurement body and fails on its casts.
        return when (i) {
            // Returns true only when the insertion was handled, which needs n false and o true on
            // the node; otherwise nothing changes and false is returned.
            0 -> {
                val node = j as CoreTextFieldSemanticsModifierNode
                val text = argument as AnnotatedString
                if (!node.n && node.o) {
                    val session = node.m.e

                    // With a live session the edit goes through the processor so the new value is
                    // derived from its buffer rather than from the node's current TextFieldValue.
                    if (session != null) {
                        // Finish any composition, then commit the text through the edit processor
                        val commands = listOf<EditCommand>(FinishComposingTextCommand(), CommitTextCommand(text, 1))
                        val state = node.m
                        val processor = state.d
                        val onValueChange = state.v
                        // Finishing composition first means text still being composed is kept
                        // as-is before the new text is committed after it.
                        val value = processor.a(commands)
                        // The computed value is pushed back to the session only while the
                        // reference in session.a.b still points at this session, but onValueChange
                        // is called either way.
                        if (session.a.b.get() == session) {
                            session.b.d(null, value)
                        }
                        // Called after the session update, so listeners see a value already sent
                        // to the session.
                        onValueChange.invoke(value)
                    } else {
                        // Replace the current selection with the text and put the cursor after it
                        val current = node.l
                        val selection = current.selection
                        val newText = current.annotatedString.text
                            .replaceRange(selection.start, selection.end, text).toString()
                        // Same index as selection.start above, read again from node.l. For "hello"
                        // with selection 2..4 and text "ab", newText is "he" + "ab" + "o" =
                        // "heabo" and the cursor lands at 2 + 2 = 4.
                        val insertionIndex = node.l.selection.start
                        val newCursorOffset = text.text.length + insertionIndex
                        node.m.v.invoke(
                            TextFieldValue(newText, TextRange(newCursorOffset, newCursorOffset))
                        )
                    }
                    true
                } else false
            }

            // Records the span covering every match seen: start keeps the first match's start, end
            // follows the last match's exclusive end.
            1 -> {
                val start = j as Ref.IntRef
                val end = k as Ref.IntRef
                val match = argument as MatchResult
                // -1 marks that no match has been seen yet; after it is replaced it never changes
                // again. Matches at 3..5 then 8..9 give start 3 and end 10.
                if (start.element == -1) {
                    start.element = match.range.first
                }
                // range.last is inclusive, so one is added to store an exclusive end.
                end.element = match.range.last + 1
                ""
            }

            // The modified set is optional; when k is null only the composition is updated.
            2 -> {
                val composition = j as ControlledComposition
                val modified = k as MutableScatterSet<Any?>?
                composition.u(argument)
                modified?.d(argument)
                Unit
            }

            // Holding recomposer.c makes the cause and the state change visible together to other
            // code locking the same object.
            3 -> {
                val recomposer = j as Recomposer
                val cause = k as Throwable?
                val throwable = argument as Throwable?
                synchronized(recomposer.c) {
                    var shutDownCause: Throwable? = null
                    // With no cause the shutdown cause stays null even if a throwable arrived, so
                    // that throwable is dropped.
                    if (cause != null) {
                        // A CancellationException is not attached to the cause; any other
                        // throwable is added as suppressed so it is not lost.
                        if (throwable != null && throwable !is CancellationException) {
                            cause.addSuppressed(throwable)
                        }
                        shutDownCause = cause
                    }
                    recomposer.e = shutDownCause
                    recomposer.v.value = Recomposer.State.ShutDown
                }
                Unit
            }

            // g and h on builder.a are reset to zero on every navigation, before any graph check.
            4 -> {
                val destination = j as NavDestination
                val controller = (k as NavController).b
                val builder = argument as NavOptionsBuilder
                builder.a.g = 0
                builder.a.h = 0
                // A plain destination gets only the reset above; the extra options apply only to
                // graphs.
                if (destination is NavGraph) {
                    var matchesCurrent = false
                    // The loop stops at the first element equal to the controller's current k; if
                    // h() returns null nothing matches.
                    for (child in NavDestination.Companion.b(destination)) {
                        if (child == controller.h()?.k) {
                            matchesCurrent = true
                            break
                        }
                    }
                    // When nothing matched, d comes from the graph found via controller.i(), and f
                    // and g are copied from a fresh PopUpToBuilder with b set true.
                    if (!matchesCurrent) {
                        builder.d = NavGraph.Companion.a(controller.i()).j.d
                        builder.f = false
                        val popUpTo = PopUpToBuilder()
                        popUpTo.b = true
                        builder.f = popUpTo.a
                        builder.g = popUpTo.b
                    }
                }
                Unit
            }

            // Moves the shared observer only when the owner changes, so repeated calls with the
            // same owner add nothing.
            5 -> {
                val controller = j as NavHostController
                val owner = k as LifecycleOwner
                val controllerImpl = controller.b
                val observer = controllerImpl.s
                if (owner != controllerImpl.o) {
                    // Removing from the old owner before reassigning keeps the observer from being
                    // registered on two lifecycles at once.
                    controllerImpl.o?.lifecycle?.removeObserver(observer)
                    controllerImpl.o = owner
                    owner.lifecycle.addObserver(observer)
                }
                // The returned disposable is what runs when this effect leaves composition.
                `NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`()
            }

            // Builds the disposal object from the state and navigator; no work is done here.
            6 -> {
                val state = j as State<*>
                val navigator = k as ComposeNavigator
                `NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`(state, navigator)
            }

            7 -> {
                // Result of the helper is returned directly, unlike branches that return Unit.
                SetCustomUserAttributeStep.a(j as StepData, k, argument as BrazeUser)
            }

            // The remaining arguments are fixed as an empty string, zero and two nulls.
            8 -> {
                val viewModel = j as VideoViewModel
                val video = k as VideoModel
                val action = argument as MenuAction
                handleMenuAction(action, viewModel, video, "", 0, null, null)
                Unit
            }

            // Passes j and the nullable k unchanged and returns the helper's result.
            9 -> {
                UserJavascriptInterfaceBase.F(j as String, k as Int?, argument as BrazeUser)
            }

            // Same pattern as above with an array of strings as the captured value.
            10 -> {
                UserJavascriptInterfaceBase.v(j as String, k as Array<String>, argument as BrazeUser)
            }

            11 -> {
                val permissionState = j as MutablePermissionState
                val onResult = k as Function1<Boolean, Unit>
                val isGranted = argument as Boolean
                // The status is refreshed before the callback runs, so onResult sees the updated
                // state.
                val status = permissionState.a()
                (permissionState.c as MutableState<PermissionStatus>).value = status
                onResult.invoke(isGranted)
                Unit
            }

            // Registration happens now, and the returned object receives the same lifecycle and
            // observer.
            12 -> {
                val lifecycle = j as Lifecycle
                val observer = k as LifecycleEventObserver
                lifecycle.addObserver(observer)
                `PermissionsUtilKt$PermissionLifecycleCheckerEffect$lambda$4$lambda$3$$inlined$onDispose$1`(
                    lifecycle,
                    observer
                )
            }

            // The observer is built from the view model before registration, and the disposable
            // keeps both owner and observer.
            13 -> {
                val owner = j as LifecycleOwner
                val viewModel = k as OnboardingViewModel
                val observer = androidx.compose.ui.platform.g_2(viewModel, 5)
                owner.lifecycle.addObserver(observer)
                OnboardingAnimationFlowDisposable(
                    owner,
                    observer
                )
            }

            // Every database branch writes through the connection passed as the argument and does
            // no work of its own.
            14 -> {
                val dao = j as SstsDao_Impl
                val entries = k as ArrayList<Any?>
                val connection = argument as SQLiteConnection
                dao.sstsAdapter.c(connection, entries)
                Unit
            }

            // Writes a single metadata entity, not a list.
            15 -> {
                val dao = j as StationConfigDao_Impl
                val metadata = k as MetadataEntity
                val connection = argument as SQLiteConnection
                dao.metadataAdapter.d(connection, metadata)
                Unit
            }

            // Writes a single station config entity through its own adapter.
            16 -> {
                val dao = j as StationConfigDao_Impl
                val stationConfig = k as StationConfigEntity
                val connection = argument as SQLiteConnection
                dao.stationConfigAdapter.d(connection, stationConfig)
                Unit
            }

            // Writes the whole topic list in one adapter call.
            17 -> {
                val dao = j as TopicDao_Impl
                val topics = k as List<Any?>
                val connection = argument as SQLiteConnection
                dao.topicAdapter.c(connection, topics)
                Unit
            }

            // One prepared statement is reused for every entity instead of being compiled per row.
            18 -> {
                val dao = j as UserLocationDao_Impl
                val entities = k as ArrayList<Any?>
                val connection = argument as SQLiteConnection
                val updateAdapter = dao.userLocationAdapter
                val statement =
                    connection.e2("UPDATE OR ABORT `user_locations` SET `id` = ?,`placeId` = ?,`name` = ?,`address` = ?,`lat` = ?,`lon` = ?,`city` = ?,`state` = ?,`stateAbbreviation` = ?,`country` = ?,`zipCode` = ?,`pin` = ?,`timestamp` = ?,`isFavorite` = ?,`isCurrent` = ?,`isSelected` = ?,`displayOrder` = ?,`labelMode` = ? WHERE `id` = ?")
                // use closes the statement even if a step throws.
                statement.use {
                    for (entity in entities) {
                        // Null entries are skipped, so an all-null or empty list updates nothing.
                        if (entity == null) continue
                        updateAdapter.a(statement, entity)
                        statement.a2()
                        // Reset is needed before the next bind; without it the statement could not
                        // be stepped again.
                        statement.reset()
                        SQLiteConnectionUtil.a(connection)
                    }
                }
                Unit
            }

            // The number of items registered equals the list size, so an empty list adds none.
            19 -> {
                val items = j as List<VideoModel>
                val onVideoClick = k as Function1<VideoModel, Unit>
                val lazyListScope = argument as LazyListScope
                val size = items.size
                val factoryKey =
                    VideoCarouselItems3(items)
                val itemContent = VideoCarouselItems4(items, onVideoClick)
                lazyListScope.a(
                    size, null, factoryKey, composableLambdaInstance(
                        802480018, true, itemContent
                    )
                )
                Unit
            }

            // The stored speed is updated even when no player exists; the menu closes in either
            // case.
            20 -> {
                val viewModel = j as ArticleVideoViewModel
                val showMenu = k as MutableState<Boolean>
                val speed = argument as Float
                viewModel._playbackSpeed.value = speed
                viewModel.exoPlayer.value?.c(speed)
                showMenu.value = false
                Unit
            }

            // Reads the flag on each call with false as the default and writes it into the state.
            21 -> {
                val enabledState = j as MutableState<Boolean>
                val featureFlagManager = k as FeatureFlagManager
                enabledState.value =
                    featureFlagManager.getBoolean(
                        "scout-android-home-topnav-boolean-enable",
                        false
                    )
                Unit
            }

            // The screen flag follows the player: cleared when there is none, and set or cleared
            // by Y() when there is.
            22 -> {
                val window = j as Window
                val playerState = k as MutableState<ExoPlayer?>
                val player = playerState.value
                // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                if (player == null) {
                    window.clearFlags(128)
                    LivestreamFullscreenDisposable1()
                } else {
                    val listener = LivestreamFullscreenListener(player, window)
                    // The listener is added before the disposable is built so the disposable has
                    // the same listener to work with.
                    player.A(listener)
                    if (player.Y()) {
                        window.addFlags(128)
                    } else {
                        window.clearFlags(128)
                    }
                    LivestreamFullscreenDisposable2(player, listener, window)
                }
            }

            // Only builds the disposal object; the window and controller are used later.
            23 -> {
                val window = j as Window
                val windowInsetsController = k as WindowInsetsControllerCompat
                LivestreamFullscreenDisposable3(
                    window,
                    windowInsetsController
                )
            }

            // Only builds the disposal object from the view and view model.
            24 -> {
                LivestreamPlayerDisposable(
                    j as PlayerView,
                    k as LivestreamViewModel
                )
            }

            25 -> {
                val onResult = j as Function1<List<Any>, Unit>
                val context = k as Context
                // API 28 and up gets an empty list through the callback; older versions get a
                // short toast instead, since 0 is Toast.LENGTH_SHORT.
                if (Build.VERSION.SDK_INT >= 28) {
                    onResult.invoke(emptyList())
                } else {
                    Toast.makeText(
                        context,
                        context.getString(com.doapps.android.mln.app.R.string.radar_unavailable_message),
                        0
                    )
                        .show()
                }
                Unit
            }

            // The listener is attached only when a player exists, but the disposable is returned
            // in both cases.
            26 -> {
                val listener = j as LightweightVideoPlaybackListener
                val playerState = k as MutableState<ExoPlayer?>
                val player = playerState.value
                if (player != null) {
                    player.A(listener)
                }
                LightweightVideoPlayerDisposable(
                    listener,
                    playerState
                )
            }

            // Acts as a toggle: if J() is true the player pauses and state becomes true, otherwise
            // it calls a() and state becomes false.
            27 -> {
                val state = j as MutableState<Boolean>
                val mutableIntState = k as MutableIntState
                val exoPlayer = argument as ExoPlayer
                if (exoPlayer.J()) {
                    exoPlayer.pause()
                    state.value = true
                } else {
                    // The counter only rises once it is already 3 or more and i0() is below 500,
                    // so a count of 3 with i0() at 200 becomes 4, while counts under 3 never move
                    // here.
                    if (mutableIntState.intValue >= 3 && exoPlayer.i0() < 500L) {
                        mutableIntState.intValue = mutableIntState.intValue + 1
                    }
                    exoPlayer.a()
                    state.value = false
                }
                Unit
            }

            // Only builds the disposal object from the orientation manager and the player pool.
            28 -> {
                val orientationManager = j as OrientationManager
                val videoPlayerPool = k as VideoPlayerPool
                OptimizedVerticalVideoDisposable(
                    orientationManager,
                    videoPlayerPool
                )
            }

            else -> {
                // Reports the measured height in Dp and that height less the bottom bar, for
                // example 700 px at density 2 gives 350.dp, and with an 80.dp bar the second value
                // is 270.dp.
                val density = j as Density
                val onMeasured = k as Function2<Dp, Dp, Unit>
                val coordinates = argument as LayoutCoordinates
                val height = with(density) { coordinates.size.height.toDp() }
                val remaining = height - bottomNavBarHeight
                val zero = Dp(0f)
                // Never report a negative remaining height
                val clamped = if (remaining < zero) zero else remaining
                onMeasured.invoke(height, clamped)
                Unit
            }
        }
    }
}
