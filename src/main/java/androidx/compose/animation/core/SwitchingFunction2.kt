/*
 * Adapts sixteen captured targets to one two-argument function type: each instance holds a target
 * and an integer kind, and invoke casts the target and both arguments to the types that kind
 * expects, then runs that branch's work. Some branches call composable screens or draw an icon,
 * some compute layout offsets from alignments, some write into state or hand a value to another
 * object, and one counts matching coroutine context elements. Kinds 4 and 8 each use only one
 * argument, so callers must pass values whose runtime types match the chosen kind, or the casts
 * throw ClassCastException.
 */
package androidx.compose.animation.core

// Dispatches one of several two-argument lambdas, selected by [kind]; [target] is the value the lambda captured.
class SwitchingFunction2(
    val target: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(unused: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Branches cast without checking, so a target or argument of the wrong type throws instead of
     * returning. Any kind other than 0 to 15 falls through to the final branch, which treats the
     * target as a ThemeColorToken. Branches run only for their side effects return Unit.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            // Ignores p1; the composer comes from p0, and the last argument is built by the same
            // helper call with 1 that kinds 6 and 12 use.
            0 -> {
                (target as InfiniteTransition).a(p0 as androidx.compose.runtime.Composer, androidx.compose.runtime.RecomposeScopeImplKt.a(1))
                return Unit
            }
            // Returns whatever the horizontal alignment computes from a fixed 0, the Int in p0 and
            // the layout direction in p1.
            1 -> {
                val h = target as androidx.compose.ui.BiasAlignment.Horizontal
                return h.a(0, p0 as Int, p1 as androidx.compose.ui.unit.LayoutDirection)
            }
            // Takes the upper 32 bits of the packed size as the width and asks the alignment for
            // an x position. The result goes in the high half of a Long and the low half stays
            // zero, so the offset has y = 0. For example, x = 5 gives 5 shl 32 = 21474836480,
            // which means x 5 and y 0.
            2 -> {
                val h = target as androidx.compose.ui.Alignment.Horizontal
                val size = p0 as androidx.compose.ui.unit.IntSize
                val x = h.a(0, (size.a shr 32).toInt(), p1 as androidx.compose.ui.unit.LayoutDirection)
                // The mask keeps a negative x from sign-extending into the high bits before the
                // shift.
                val packed = (x.toLong() and 0xFFFFFFFFL) shl 32
                return androidx.compose.ui.unit.IntOffset(packed)
            }
            // Passes 0L with the incoming packed size and direction to the alignment, then wraps
            // the returned Long as an IntOffset without changing it.
            3 -> {
                val a = target as androidx.compose.ui.Alignment
                val offset = a.a(0L, (p0 as androidx.compose.ui.unit.IntSize).a, p1 as androidx.compose.ui.unit.LayoutDirection)
                return androidx.compose.ui.unit.IntOffset(offset)
            }
            // Only p0 is used. The Float is written into the pull-refresh state's field through
            // its snapshot float state; p1 is ignored.
            4 -> {
                val state = target as androidx.compose.material.pullrefresh.PullRefreshState
                (state.e as androidx.compose.runtime.SnapshotMutableFloatStateImpl).v(p0 as Float)
                return Unit
            }
            // Converts both RectF arguments with the same graphics helper before handing them to
            // the inclusion strategy, and returns the strategy's result as it is.
            5 -> {
                val strategy = target as androidx.compose.ui.text.TextInclusionStrategy
                return strategy.a(
                    androidx.compose.ui.graphics.RectHelper_androidKt.e(p0 as android.graphics.RectF),
                    androidx.compose.ui.graphics.RectHelper_androidKt.e(p1 as android.graphics.RectF),
                )
            }
            // Same shape as kind 12 and the final branch: the target is the screen's single model
            // argument, and p1 is ignored.
            6 -> {
                com.dorrino.na.feature.video.ui.screen.VideoLoadingScreen(
                    target as com.dorrino.na.core.ui.viewmodel.video.VideoViewModel,
                    p0 as androidx.compose.runtime.Composer,
                    androidx.compose.runtime.RecomposeScopeImplKt.a(1),
                )
                return Unit
            }
            // The target is read as a Context. Each of the three lookups ends the call quietly
            // with Unit if it fails: p0 is not the push client, the application context is not
            // MainApplication, or no token is pending.
            7 -> {
                val activity = target as android.content.Context
                val push = p0 as? com.braze.Braze ?: return Unit
                val app = activity.applicationContext as? com.dorrino.na.android.MainApplication ?: return Unit
                // getAndSet(null) takes the stored token and leaves null behind, so a later call
                // with nothing new stored returns early instead of registering the same token
                // again.
                val deferred = app.pendingPushToken.getAndSet(null) as String? ?: return Unit
                push.setRegisteredPushToken(deferred)
                return Unit
            }
            // Only p1 is used: the Float is written into the captured FloatRef, and p0 is ignored.
            8 -> {
                (target as kotlin.jvm.internal.Ref.FloatRef).element = p1 as Float
                return Unit
            }
            // Draws a mute toggle icon. The captured State decides the icon and its label, and the
            // Int in p1 feeds the composer check that chooses between drawing and the else path.
            9 -> {
                val isMuted = target as androidx.compose.runtime.State<Boolean>
                val composer = p0 as androidx.compose.runtime.Composer
                val changed = p1 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    val icon =
                        if (isMuted.getValue()) {
                            // Built once, then cached
                            var volumeOff = androidx.compose.material.icons.automirrored.filled.VolumeOffKt.a
                            // The built vector is stored in a shared static field, so this drawing
                            // code runs only while that field is null. Every later call with the
                            // same state reuses the stored instance.
                            if (volumeOff == null) {
                                val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
                                    "AutoMirrored.Filled.VolumeOff",
                                    24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96,
                                )
                                val fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.b)
                                val path = androidx.compose.ui.graphics.vector.PathBuilder()
                                path.h(16.5f, 12.0f)
                                path.c(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                                path.l(2.21f)
                                path.g(2.45f, 2.45f)
                                path.c(0.03f, -0.2f, 0.05f, -0.41f, 0.05f, -0.63f)
                                path.a()
                                path.h(19.0f, 12.0f)
                                path.c(0.0f, 0.94f, -0.2f, 1.82f, -0.54f, 2.64f)
                                path.g(1.51f, 1.51f)
                                path.b(20.63f, 14.91f, 21.0f, 13.5f, 21.0f, 12.0f)
                                path.c(0.0f, -4.28f, -2.99f, -7.86f, -7.0f, -8.77f)
                                path.l(2.06f)
                                path.c(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                                path.a()
                                path.h(4.27f, 3.0f)
                                path.f(3.0f, 4.27f)
                                path.f(7.73f, 9.0f)
                                path.f(3.0f, 9.0f)
                                path.l(6.0f)
                                path.e(4.0f)
                                path.g(5.0f, 5.0f)
                                path.l(-6.73f)
                                path.g(4.25f, 4.25f)
                                path.c(-0.67f, 0.52f, -1.42f, 0.93f, -2.25f, 1.18f)
                                path.l(2.06f)
                                path.c(1.38f, -0.31f, 2.63f, -0.95f, 3.69f, -1.81f)
                                path.f(19.73f, 21.0f)
                                path.f(21.0f, 19.73f)
                                path.g(-9.0f, -9.0f)
                                path.f(4.27f, 3.0f)
                                path.a()
                                path.h(12.0f, 4.0f)
                                path.f(9.91f, 6.09f)
                                path.f(12.0f, 8.18f)
                                path.f(12.0f, 4.0f)
                                path.a()
                                androidx.compose.ui.graphics.vector.ImageVector.Builder.c(builder, path.a, fill)
                                volumeOff = builder.d()
                                // The result is written back before it is returned, which is what
                                // lets the null check above skip the build next time.
                                androidx.compose.material.icons.automirrored.filled.VolumeOffKt.a = volumeOff
                            }
                            volumeOff
                        } else {
                            // Built once, then cached
                            var volumeUp = androidx.compose.material.icons.automirrored.filled.VolumeUpKt.a
                            // Same build-once pattern as the muted icon, using its own static
                            // field.
                            if (volumeUp == null) {
                                val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
                                    "AutoMirrored.Filled.VolumeUp",
                                    24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96,
                                )
                                val fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.b)
                                val path = androidx.compose.ui.graphics.vector.PathBuilder()
                                path.h(3.0f, 9.0f)
                                path.l(6.0f)
                                path.e(4.0f)
                                path.g(5.0f, 5.0f)
                                path.f(12.0f, 4.0f)
                                path.f(7.0f, 9.0f)
                                path.f(3.0f, 9.0f)
                                path.a()
                                path.h(16.5f, 12.0f)
                                path.c(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                                path.l(8.05f)
                                path.c(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
                                path.a()
                                path.h(14.0f, 3.23f)
                                path.l(2.06f)
                                path.c(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                                path.j(-2.11f, 5.85f, -5.0f, 6.71f)
                                path.l(2.06f)
                                path.c(4.01f, -0.91f, 7.0f, -4.49f, 7.0f, -8.77f)
                                path.j(-2.99f, -7.86f, -7.0f, -8.77f)
                                path.a()
                                androidx.compose.ui.graphics.vector.ImageVector.Builder.c(builder, path.a, fill)
                                volumeUp = builder.d()
                                androidx.compose.material.icons.automirrored.filled.VolumeUpKt.a = volumeUp
                            }
                            volumeUp
                        }
                    // The label is chosen the opposite way to the icon: while muted, the
                    // volume-off icon is shown with the unmute string, and the mute string goes
                    // with the volume-up icon.
                    androidx.compose.material3.IconKt.b(
                        icon,
                        com.google.android.gms.internal.ads.a_2.e(
                            composer,
                            if (isMuted.getValue()) -1046791690 else -1046570474,
                            if (isMuted.getValue()) {
                                com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R.string.unmute_button
                            } else {
                                com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R.string.mute_button
                            },
                            composer,
                        ),
                        androidx.compose.foundation.layout.SizeKt.p(androidx.compose.ui.Modifier.Companion.i, com.dorrino.na.core.designsystem.tokens.AppSpacing.iconSize),
                        androidx.compose.ui.graphics.Color.f,
                        composer,
                        3072,
                        0,
                    )
                } else {
                    composer.F()
                }
                return Unit
            }
            // The target may be null. A null unit draws nothing, but it still takes its own key
            // branch, and the same closing call follows both branches.
            10 -> {
                val tblClassicUnit = target as com.taboola.android.TBLClassicComposeUnit?
                val composer = p0 as androidx.compose.runtime.Composer
                val changed = p1 as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    if (tblClassicUnit == null) {
                        composer.N(1525656344)
                    } else {
                        composer.N(1525656345)
                        com.dorrino.na.core.ui.components.taboola.TaboolaView(
                            tblClassicUnit,
                            composer,
                            com.taboola.android.TBLClassicComposeUnit.`$stable`,
                        )
                    }
                    composer.H()
                } else {
                    composer.F()
                }
                return Unit
            }
            // Stores only the items whose type is exactly "video", but computes the index over the
            // full unfiltered list. pendingPage can therefore point at a position in a different
            // list than contentItems, and it is -1 when no id matches.
            11 -> {
                val vm = target as com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
                val contents = p0 as List<com.dorrino.na.core.domain.entity.content.pageget.Content>
                vm.contentItems = contents.filter { it.type == "video" }
                vm.pendingPage = contents.indexOfFirst { it.id == kotlin.collections.CollectionsKt.H(1, p1 as List<*>) }
                return Unit
            }
            // Draws MapScreen for the captured incident model; p1 is ignored.
            12 -> {
                val model = target as com.dorrino.na.feature.home.ui.screen.incidentscreen.state.IncidentUiModel
                val composer = p0 as androidx.compose.runtime.Composer
                com.dorrino.na.feature.home.ui.screen.incidentscreen.MapScreen(model, composer, androidx.compose.runtime.RecomposeScopeImplKt.a(1))
                return Unit
            }
            // Forwards both arguments, cast to String, to the captured lambda.
            13 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (String, String) -> Unit)(p0 as String, p1 as String)
                return Unit
            }
            // Passes the incoming tiles to the renderer only when their tileset equals the
            // adapter's current one. Otherwise, if the renderer holds a non-null tileset that
            // differs from the current one, that tileset is cleared and an empty list is sent. A
            // renderer already showing the current tileset, or showing nothing, is left alone.
            14 -> {
                val adapter = target as com.weather.pangea.mapbox.raster.MapboxRasterAdapter
                val tileset = p0 as com.weather.pangea.source.Tileset
                val tiles = p1 as List<*>
                val renderer = adapter.e
                val curTileset = adapter.f
                if (curTileset == tileset) {
                    renderer.b = tiles
                    renderer.c = tileset
                    renderer.a.c(tileset, tiles)
                } else if (curTileset != renderer.c && renderer.c != null) {
                    renderer.c = null
                    renderer.a.c(null, emptyList<Any>())
                }
                // Runs after either branch above, or after neither, whenever both of its
                // conditions hold.
                if (adapter.d.e && adapter.k == null) {
                    adapter.s()
                }
                return Unit
            }
            // Acts as one fold step over a coroutine context. p0 is the running count and p1 is
            // the next element, which is compared with what collector.k holds under the same key.
            15 -> {
                val collector = target as kotlinx.coroutines.flow.internal.SafeCollector<*>
                var count = p0 as Int
                val element = p1 as kotlin.coroutines.CoroutineContext.Element
                val key = element.key
                val previousChildJob = collector.k.get(key)
                // For the Job element, walks up from the emitting job through scope coroutines. It
                // stops at the expected job, at the first non-scope job, or at null when a job has
                // no parent handle.
                if (key == kotlinx.coroutines.Job.Key) {
                    val expectedParentJob = previousChildJob as kotlinx.coroutines.Job?
                    var result: kotlinx.coroutines.Job? = null

                    var currentJob: kotlinx.coroutines.Job? = element as kotlinx.coroutines.Job

                    // Walks up through scope coroutines until the expected job or a non-scope job is reached
                    while (currentJob != null) {
                        if (currentJob === expectedParentJob || currentJob !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                            result = currentJob
                            break
                        }

                        currentJob =
                            (
                                kotlinx.coroutines.JobSupport.j.get(currentJob)
                                    as kotlinx.coroutines.ChildHandle?
                            )?.getParent()
                    }

                    // Throws when the walk ends anywhere but the expected job. For example, an
                    // emission from a separate launched coroutine reaches that coroutine's own job
                    // first, and that job is neither a scope coroutine nor the expected one.
                    if (result !== expectedParentJob) {
                        error(
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $result, expected child of $expectedParentJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
                        )
                    }

                    // When there is no expected job, a walk that ended at null matches it, and the
                    // count is returned unchanged.
                    if (expectedParentJob != null) {
                        return count + 1
                    }
                } else if (element !== previousChildJob) {
                    // Int.MIN_VALUE marks a mismatch. Later +1 steps leave it far below zero, so
                    // the final fold result cannot look like a normal count.
                    return Int.MIN_VALUE
                } else {
                    return count + 1
                }
                return count
            }
            else -> {
                // Reached by any kind not listed above; it draws ThemeScreen with the target cast
                // to a ThemeColorToken, and p1 is ignored.
                com.dorrino.na.core.ui.components.modules.design
                    .ThemeScreen(
                        target as com.dorrino.na.core.ui.components.modules.design
                            .ThemeColorToken,
                        p0 as androidx.compose.runtime.Composer,
                        androidx.compose.runtime.RecomposeScopeImplKt
                            .a(1),
                    )
                return Unit
            }
        }
    }
}
