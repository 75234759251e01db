/*
 * Packs five separate two-argument callbacks into one Function2 class, with the tag i choosing at
 * invoke time which body runs. Each constructor fixes the tag and stores its captured values in
 * the shared slots j through q. invoke casts those slots back to the types that the same tag's
 * constructor stored, so a constructor and its branch must be changed together. Tags 0, 1 and 2
 * pass their values, with p1 as the Composer, to NavHostKt.a, WelcomeScreen and OlympicsScreen.
 * Tag 3 handles a delivered DataTile from p2 and reports loading progress, and the remaining tag
 * lays out a list or carousel of items. Every branch returns Unit.
 */
package androidx.navigation.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.navigation.NavHostController

import callbacks.FullViewItemCallback

import com.dorrino.na.android.WelcomeScreenKt
import com.dorrino.na.core.common.util.constants.ContentListLayoutType
import com.dorrino.na.core.navigation.NavState
import com.dorrino.na.core.ui.components.carousel.CarouselCardModel
import com.dorrino.na.core.ui.components.carousel.DorrinoCarouselKt
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.core.ui.viewmodel.welcome.WelcomeViewModel
import com.dorrino.na.feature.explore.ui.screen.OlympicsScreenKt
import com.dorrino.na.feature.explore.ui.viewmodel.OlympicsViewModel
import com.dorrino.na.feature.weather.ui.screen.CarouselCardClickLambda
import com.weather.pangea.data.DataTile
import com.weather.pangea.data.TileState
import com.weather.pangea.source.LoadingDataTileCacheProgress
import com.weather.pangea.source.feature.FeatureFetchOptions
import com.weather.pangea.source.feature.internal.TemporalTiledFeatureSourceSupport

import com.doapps.android.mln.app.R

import kotlin.jvm.internal.Ref

import kotlinx.datetime.Instant

/**
 * Every field is a val set only in a constructor, so an instance's branch and captured values
 * never change after it is created.
 */
class MergedComposableLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch that invoke runs, and each constructor sets it once. The NavHost call
     * uses 0, the welcome screen 1, the Olympics screen 2, tile progress 3, and the carousel 4.
     * Any value other than 0 to 3 falls to the carousel branch.
     */
    @JvmField
    val i: Int

    /**
     * l through q, plus j and k, hold different values for each branch. invoke casts them back by
     * the current i, so a value stored under the wrong tag throws ClassCastException.
     */
    @JvmField
    val l: Any?

    @JvmField
    val m: Any?

    @JvmField
    val n: Any?

    @JvmField
    val j: Function1<*, *>?

    @JvmField
    val k: Any?

    @JvmField
    val o: Any?

    @JvmField
    val p: Any?

    @JvmField
    val q: Any?

    constructor(
        navController: NavHostController,
        modifier: Modifier,
        contentAlignment: Alignment,
        graphBuilder: Function1<*, *>,
        enterTransition: Function1<*, *>,
        exitTransition: Function1<*, *>,
        popEnterTransition: Function1<*, *>,
        popExitTransition: Function1<*, *>,
        flags: Int,
    ) {
        // Tag 0 is the NavHost content. graphBuilder goes to j, and the four transitions go to k,
        // o, p and q, in the order the branch reads them back.
        this.i = 0
        this.l = navController
        this.m = modifier
        this.n = contentAlignment
        this.j = graphBuilder
        this.k = enterTransition
        this.o = exitTransition
        this.p = popEnterTransition
        this.q = popExitTransition
    }

    /**
     * The suppression is needed because every slot is Any? or a star-projected function type.
     * Casts to generic types such as LinkedHashMap<Any?, Any?> or Function1 check only the raw
     * class at runtime, not the type arguments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.i) {
            0 -> {
                // Tag 0 forwards the slots in the constructor's order. j is passed uncast as the
                // graph builder.
                val navController = this.l as NavHostController
                val modifier = this.m as Modifier
                val contentAlignment = this.n as Alignment
                val enterTransition = this.k as Function1<*, *>
                val exitTransition = this.o as Function1<*, *>
                val popEnterTransition = this.p as Function1<*, *>
                val popExitTransition = this.q as Function1<*, *>
                val composer = p1 as Composer
                // The callee's changed value comes from RecomposeScopeImplKt.a(1) rather than from
                // p2, so whatever the caller passes as p2 has no effect here.
                val changed = RecomposeScopeImplKt.a(1)
                NavHostKt.a(
                    navController, modifier, contentAlignment, this.j, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, composer, changed,
                )
                return Unit
            }

            // Tag 1 is the welcome screen. Its slot map differs from tag 0's: here j holds onEvent
            // and l holds onAction, so the tag 1 constructor must be kept in step with these
            // casts.
            1 -> {
                val onAction = this.l as Function0<*>
                val onResult = this.k as Function1<*, *>
                val navState = this.m as NavState
                val permissionsViewModel = this.n as PermissionsViewModel
                val preferencesViewModel = this.o as PreferencesViewModel
                val welcomeViewModel = this.p as WelcomeViewModel
                val onFinish = this.q as Function0<*>
                val composer = p1 as Composer
                val changed = RecomposeScopeImplKt.a(1)
                WelcomeScreenKt.WelcomeScreen(
                    this.j, onAction, onResult, navState, permissionsViewModel, preferencesViewModel,
                    welcomeViewModel, onFinish, composer, changed,
                )
                return Unit
            }

            2 -> {
                // Tag 2 is the Olympics screen. label is cast to String?, so a null label passes
                // through to OlympicsScreen.
                val olympicsViewModel = this.l as OlympicsViewModel
                val analyticsViewModel = this.m as AnalyticsViewModel
                val contentViewModel = this.n as ContentViewModel
                val label = this.o as String?
                val onItemAction = this.p as Function3<*, *, *, *>
                // The onSelect callback stays in j and is passed uncast between onItemAction and
                // onNavigate.
                val onNavigate = this.k as Function1<*, *>
                val onBack = this.q as Function0<*>
                val composer = p1 as Composer
                val changed = RecomposeScopeImplKt.a(24577)
                OlympicsScreenKt.OlympicsScreen(
                    olympicsViewModel, analyticsViewModel, contentViewModel, label, onItemAction, this.j,
                    onNavigate, onBack, composer, changed,
                )
                return Unit
            }

            3 -> {
                // Both maps and progressRef are the caller's own objects, so the removals and
                // updates below change the state that the caller sees.
                val pendingTiles = this.l as LinkedHashMap<Any?, Any?>
                val support = this.m as TemporalTiledFeatureSourceSupport
                val loadedData = this.n as HashMap<Any?, Any?>
                val time = this.k as Instant
                val progressRef = this.o as Ref.ObjectRef<*>
                val options = this.p as FeatureFetchOptions
                val endTime = this.q as Instant
                // A p2 that is null or is not a DataTile makes this cast throw before any map is
                // touched.
                val loadedTile = p2 as DataTile
                // Only a LOADED tile leaves pendingTiles. Tiles in any other state stay pending,
                // so the progress computed next still counts them.
                if (loadedTile.j == TileState.LOADED) {
                    // remove looks the tile up as a key, so it matches only when DataTile's equals
                    // and hashCode agree with the key stored in pendingTiles.
                    pendingTiles.remove(loadedTile)
                }
                // The loaded data is updated before progress is recomputed, so the new progress
                // includes this tile.
                support.d(loadedTile, loadedData, time)
                // progressRef.element must be set before any tile arrives. A null element throws
                // UninitializedPropertyAccessException, even when no callback is registered.
                val progress = progressRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property progress has not been initialized")
                (progress as LoadingDataTileCacheProgress).e = support.e(loadedData, pendingTiles, options, endTime)
                // j holds the onProgress callback here. Tag 3 is the only branch whose constructor
                // accepts a null j.
                val onProgress = this.j
                // onProgress is optional. When it is null, the progress is still stored but no one
                // is notified.
                if (onProgress != null) {
                    // The callback receives the object held by progressRef, the same one whose e
                    // was just set, so it sees the new value.
                    val currentProgress = progressRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property progress has not been initialized")
                    (onProgress as Function1<Any?, Any?>).invoke(currentProgress as LoadingDataTileCacheProgress)
                }
                return Unit
            }

            else -> {
                // This is the default branch, reached by tag 4 or by any other tag outside 0 to 3.
                // title and topic may be null.
                val title = this.l as String?
                val topic = this.m as String?
                val itemContent = this.k as Function3<*, *, *, *>
                val fullViewViewModel = this.o as FullViewViewModel
                val onItemAction = this.p as Function2<*, *, *>
                val analyticsViewModel = this.q as AnalyticsViewModel
                val composer = p1 as Composer
                // Unlike the other branches, this one reads p2, and it must be an Int or the cast
                // throws.
                val changed = p2 as Int
                // The body runs only when composer.q returns true. Its arguments are bit tests on
                // changed. For changed = 2, (1 and 2) is 0 and (2 and 3) != 2 is false. For
                // changed = 3, (1 and 3) is 1 and (3 and 3) != 2 is true.
                if (composer.q(1 and changed, (changed and 3) != 2)) {
                    composer.N(1404296934)
                    // The more_topic_stories string is formatted with topic as its one argument,
                    // and topic may be null.
                    var moreCaption: String? = StringResources_androidKt.a(
                        R.string.more_topic_stories,
                        arrayOf<Any?>(topic),
                        composer,
                    )
                    composer.H()
                    // If the topic-specific caption resolves to null, the generic more_stories
                    // string is used instead.
                    if (moreCaption == null) {
                        moreCaption = com.google.android.gms.internal.ads.a_2.e(
                            composer,
                            -1063075181,
                            R.string.more_stories,
                            composer,
                        )
                    } else {
                        // On this path N and H are called with a key of their own, just as the
                        // topic lookup above was bracketed by N and H.
                        composer.N(-1063078932)
                        composer.H()
                    }
                    val items = this.n as List<*>
                    // Fewer than three items show as a list, and three or more show as a carousel.
                    // For example, an empty list or 2 items give LIST, and 3 items give CAROUSEL.
                    val contentLayoutType: ContentListLayoutType =
                        if (items.size < 3) ContentListLayoutType.LIST else ContentListLayoutType.CAROUSEL
                    // The aspect ratio comes from the first image of the first item. An empty
                    // list, a null first item or missing imageUrls give null. A first item that is
                    // not a CarouselCardModel makes the cast throw.
                    val aspectRatio: String? =
                        (items.firstOrNull() as CarouselCardModel?)?.imageUrls?.firstOrNull()?.aspectRatio
                    // The infix or does not short-circuit, so A, A and M are all called on every
                    // pass, whatever the earlier calls return.
                    val itemsChanged = composer.A(fullViewViewModel) or composer.A(items) or composer.M(onItemAction)
                    var itemCallback = composer.y()
                    // The callback is rebuilt when the view model, the items or onItemAction
                    // reports a change, or when the stored value is Composer.Empty. Otherwise the
                    // stored instance is reused.
                    if (itemsChanged || itemCallback === Composer.Empty) {
                        // The callback captures the same three values that were checked just
                        // above. So a reused instance holds only values that A and M reported
                        // unchanged.
                        itemCallback = FullViewItemCallback(fullViewViewModel, items, onItemAction, 2)
                        composer.r(itemCallback)
                    }
                    // Whether rebuilt or reused, the stored value must be a Function2, or this
                    // cast throws.
                    val templateControlsContent = itemCallback as Function2<*, *, *>
                    val analyticsChanged = composer.A(analyticsViewModel)
                    var cardClick = composer.y()
                    // The same caching applies here, keyed only on analyticsViewModel.
                    if (analyticsChanged || cardClick === Composer.Empty) {
                        cardClick = CarouselCardClickLambda(analyticsViewModel, 4)
                        composer.r(cardClick)
                    }
                    val onContentClick = cardClick as Function5<*, *, *, *, *, *>
                    // onContentIndexChange from j is passed uncast, with null in the argument
                    // after it, and the two cached callbacks follow.
                    DorrinoCarouselKt.DorrinoCarousel(
                        contentLayoutType, aspectRatio, moreCaption, items, title, itemContent, this.j, null,
                        templateControlsContent, onContentClick, composer, 0, 128,
                    )
                } else {
                    // When q returns false, only F is called. The items, strings and callbacks
                    // above are never read or rebuilt.
                    composer.F()
                }
                return Unit
            }
        }
    }

    /**
     * In the tag 2 constructor, onSelect goes to j and onNavigate to k, which matches the casts in
     * the Olympics branch.
     */
    constructor(
        olympicsViewModel: OlympicsViewModel,
        analyticsViewModel: AnalyticsViewModel,
        contentViewModel: ContentViewModel,
        label: String?,
        onItemAction: Function3<*, *, *, *>,
        onSelect: Function1<*, *>,
        onNavigate: Function1<*, *>,
        onBack: Function0<*>,
        flags: Int,
    ) {
        this.i = 2
        this.l = olympicsViewModel
        this.m = analyticsViewModel
        this.n = contentViewModel
        this.o = label
        this.p = onItemAction
        this.j = onSelect
        this.k = onNavigate
        this.q = onBack
    }

    /**
     * items must be a List. In invoke, its size picks the list or carousel layout, and its first
     * element supplies the aspect ratio.
     */
    constructor(
        title: String?,
        topic: String?,
        items: List<*>,
        itemContent: Function3<*, *, *, *>,
        onContentIndexChange: Function1<*, *>,
        fullViewViewModel: FullViewViewModel,
        onItemAction: Function2<*, *, *>,
        analyticsViewModel: AnalyticsViewModel,
    ) {
        // Tag 4 has no case of its own and is handled by the else branch of invoke.
        this.i = 4
        this.l = title
        this.m = topic
        this.n = items
        this.k = itemContent
        this.j = onContentIndexChange
        this.o = fullViewViewModel
        this.p = onItemAction
        this.q = analyticsViewModel
    }

    /**
     * The maps and progressRef are stored by reference, not copied. Each invoke therefore edits
     * the caller's pendingTiles and loadedData, and reads whatever progress the caller has put in
     * progressRef by then.
     */
    constructor(
        pendingTiles: LinkedHashMap<*, *>,
        support: TemporalTiledFeatureSourceSupport,
        loadedData: HashMap<*, *>,
        time: Instant,
        progressRef: Ref.ObjectRef<*>,
        options: FeatureFetchOptions,
        endTime: Instant,
        onProgress: Function1<*, *>?,
    ) {
        // Unlike the other branches, this branch ignores p1 and takes the loaded tile from p2.
        this.i = 3
        this.l = pendingTiles
        this.m = support
        this.n = loadedData
        this.k = time
        this.o = progressRef
        this.p = options
        this.q = endTime
        this.j = onProgress
    }

    /**
     * In the tag 1 constructor, onEvent goes to j, the slot that invoke passes uncast as
     * WelcomeScreen's first argument.
     */
    constructor(
        onEvent: Function1<*, *>,
        onAction: Function0<*>,
        onResult: Function1<*, *>,
        navState: NavState,
        permissionsViewModel: PermissionsViewModel,
        preferencesViewModel: PreferencesViewModel,
        welcomeViewModel: WelcomeViewModel,
        onFinish: Function0<*>,
        flags: Int,
    ) {
        this.i = 1
        this.j = onEvent
        this.l = onAction
        this.k = onResult
        this.m = navState
        this.n = permissionsViewModel
        this.o = preferencesViewModel
        this.p = welcomeViewModel
        this.q = onFinish
    }
}
