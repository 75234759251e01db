/*
 * Supplies one Function3 object whose invoke draws one of five Compose UI bodies: two stacked
 * Lottie layers, a permission toggle row, a forecast promo slot driven by a UiState, a weather
 * alert screen, or a column of six demo buttons. An integer variant fixed at construction picks
 * the body. Each constructor stores its arguments in the untyped slots first through sixth,
 * sometimes in a different order from its parameter list, and invoke casts them back by slot for
 * the chosen variant. invoke expects a Composer as its second argument. Three branches read the
 * third argument as Int change flags, and only the weather alert branch uses the receiver.
 */
package com.dorrino.na.android.components

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt

import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieAnimationKt
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionResultImpl
import com.doapps.android.mln.app.R
import com.dorrino.na.core.common.state.UiState
import com.dorrino.na.core.designsystem.components.button.DestructiveOutlinedButtonKt
import com.dorrino.na.core.designsystem.components.button.PrimaryFilledButtonKt
import com.dorrino.na.core.designsystem.components.button.SecondaryOutlinedButtonKt
import com.dorrino.na.core.designsystem.components.custom.SubtitleToggleKt
import com.dorrino.na.core.designsystem.components.header.TitleHeaderKt
import com.dorrino.na.core.designsystem.components.modules.onboarding.welcome.skeleton.AnimatedSkeletonBoxKt
import com.dorrino.na.core.designsystem.components.modules.weather.ForecastPromoBannerLargeVariantKt
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.ui.components.analytics.ContentProps
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.permissions.PermissionsViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.state.PreferencesUiModel
import com.dorrino.na.core.ui.permissions.PermissionToggleAction
import com.dorrino.na.feature.weather.ui.screen.ForecastPromoCallback
import com.dorrino.na.feature.weather.ui.screen.AlertStateCallback
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherAlertHeaderKt
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherAlertListContent
import com.dorrino.na.feature.weather.ui.screen.alert.WeatherTopAppBarKt
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel

import kotlin.jvm.internal.Ref

/**
 * Slots first to sixth are untyped, so the slot order in each constructor and the casts in invoke
 * must agree. Changing one side without the other fails with ClassCastException during
 * composition. The primary constructor is private, so every instance comes through one of the four
 * secondary constructors below.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds variant 3, the alert screen. onRefreshClick is stored in fourth and expandedState in
     * fifth, the reverse of the parameter order, and branch 3 reads them from those slots.
     */
    constructor(
        paddingValues: PaddingValues,
        onNavigationClick: () -> Unit,
        onActionClick: () -> Unit,
        expandedState: MutableState<Boolean>,
        onRefreshClick: (Int) -> Unit,
        timeAgoState: State<String>
    ) : this(3, paddingValues, onNavigationClick, onActionClick, onRefreshClick, expandedState, timeAgoState)

    /**
     * Builds variant 1. isInitialSystemRequest goes to first and toggleState to fifth, so the slot
     * order differs from the parameter order, and branch 1 casts them back from those positions.
     */
    constructor(
        toggleState: MutableState<Boolean>,
        analyticsViewModel: AnalyticsViewModel,
        permissionsViewModel: PermissionsViewModel,
        preferences: PreferencesUiModel,
        permissionLauncher: () -> Unit,
        isInitialSystemRequest: Ref.BooleanRef
    ) : this(1, isInitialSystemRequest, analyticsViewModel, permissionsViewModel, preferences, toggleState, permissionLauncher)

    /**
     * Builds variant 0. topAnimatable lands in third and topComposition in fourth, swapped
     * relative to the parameters, while the bottom pair keeps first and second.
     */
    constructor(
        bottomComposition: LottieCompositionResultImpl,
        bottomAnimatable: LottieAnimatable,
        topComposition: LottieCompositionResultImpl,
        topAnimatable: LottieAnimatable,
        showBottom: MutableState<Boolean>,
        showTop: MutableState<Boolean>
    ) : this(0, bottomComposition, bottomAnimatable, topAnimatable, topComposition, showBottom, showTop)

    /**
     * Takes the variant last and passes every slot through unchanged. It is the only way to build
     * variant 2, or any number other than 0 to 3, which falls to the button column. sixth is typed
     * Function<*>?, which fits branch 2's (Int) -> Unit and the button branch's () -> Unit.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Function<*>?,
        variant: Int
    ) : this(variant, first, second, third, fourth, fifth, sixth)

    /**
     * A composerArg that is not a Composer fails before dispatch. A slot holding the wrong type
     * fails at its own cast inside the chosen branch. Any variant other than 0 to 3 runs the else
     * branch.
     */
    override operator fun invoke(receiver: Any?, composerArg: Any?, changed: Any?) {
        // Read once and shared by branches 0 and 3 as their background shape.
        val rectangleShape = RectangleShapeKt.a
        val composer = composerArg as Composer
        when (variant) {
            // Draws a full-size box, passed through ZIndexModifierKt.a and given a background,
            // with up to two Lottie animations stacked inside. showBottom and showTop are read on
            // each run, so flipping either state adds or drops that layer without touching the
            // other.
            0 -> {
                val bottomComposition = first as LottieCompositionResultImpl
                val bottomAnimatable = second as LottieAnimatable
                // topComposition comes from fourth and topAnimatable from third, matching the swap
                // done by the variant 0 constructor.
                val topComposition = fourth as LottieCompositionResult
                val topAnimatable = third as LottieAnimatable
                val showBottom = fifth as MutableState<Boolean>
                val showTop = sixth as MutableState<Boolean>
                val fillMaxSize = SizeKt.c
                val modifier = BackgroundKt.b(ZIndexModifierKt.a(fillMaxSize, 999999.0f), Color.j, rectangleShape)
                val measurePolicy = BoxKt.d(Alignment.Companion.a, false)
                // The sequence from here through the five Updater calls recurs in branch 3 and the
                // else branch, with only the modifier and measure policy differing.
                val compositeKeyHash = composer.m().hashCode()
                val localMap = composer.o()
                val materializedModifier = ComposedModifierKt.d(composer, modifier)
                val nodeFactory = ComposeUiNode.Companion.b
                // Emits the layout node for the box
                if (composer.j() == null) {
                    // When j returns null, ComposablesKt.b runs and a NullPointerException is
                    // thrown, so none of the node setup below happens.
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                // f picks between E, which receives nodeFactory, and p. The Updater calls that
                // follow run on both paths, always in this order.
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.p()
                }
                Updater.d(composer, measurePolicy, ComposeUiNode.Companion.f)
                Updater.d(composer, localMap, ComposeUiNode.Companion.e)
                Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
                Updater.c(composer, ComposeUiNode.Companion.h)
                Updater.d(composer, materializedModifier, ComposeUiNode.Companion.d)
                // Both layers receive this same contentScale, so they are fitted into the box
                // identically.
                val contentScale = ContentScale.Companion.c

                // Layer 1: rendered first so it stays underneath
                if (showBottom.value) {
                    // Both arms of this if call N with a key, and H follows after the if, so N and
                    // H stay paired whether or not the layer is shown.
                    composer.N(-1112590310)
                    val composition = bottomComposition.value
                    // A new progress callback is built only when M reports a change for
                    // bottomAnimatable or y returns Composer.Empty, as on the first run. Otherwise
                    // the stored one is reused. A freshly built callback is passed to r.
                    val animatableChanged = composer.M(bottomAnimatable)
                    var progress = composer.y()
                    if (animatableChanged || progress === Composer.Empty) {
                        progress = LottieReplayCallback(bottomAnimatable, 0)
                        composer.r(progress)
                    }
                    LottieAnimationKt.b(
                        composition, progress as () -> Float, fillMaxSize, false, false, false, false, null,
                        false, null, null, contentScale, false, false, null, null, false, composer, 384, 48, 129016
                    )
                } else {
                    // The hidden arm uses key -1121073739, the same key the top layer's hidden arm
                    // uses below.
                    composer.N(-1121073739)
                }
                composer.H()

                // Layer 2: rendered second so it stays on top
                if (showTop.value) {
                    // Same pattern as the bottom layer, keyed on topAnimatable and reading
                    // topComposition. The progress callback is built with 1 as its second argument
                    // instead of 0.
                    composer.N(-1112244474)
                    val composition = topComposition.value
                    val animatableChanged = composer.M(topAnimatable)
                    var progress = composer.y()
                    if (animatableChanged || progress === Composer.Empty) {
                        progress = LottieReplayCallback(topAnimatable, 1)
                        composer.r(progress)
                    }
                    LottieAnimationKt.b(
                        composition, progress as () -> Float, fillMaxSize, false, false, false, false, null,
                        false, null, null, contentScale, false, false, null, null, false, composer, 384, 48, 129016
                    )
                } else {
                    composer.N(-1121073739)
                }
                composer.H()
                // Runs after both layers, so the two animation calls fall between D above and this
                // call.
                composer.s()
            }

            // Shows a subtitle toggle followed by a spacer. The body runs only when q returns true
            // for (flags and 1) and the test (flags and 0x11) != 16; otherwise only F is called.
            // For example, flags 16 makes that test false and flags 17 makes it true.
            1 -> {
                val toggleState = fifth as MutableState<Boolean>
                val isInitialSystemRequest = first as Ref.BooleanRef
                val analyticsViewModel = second as AnalyticsViewModel
                val permissionsViewModel = third as PermissionsViewModel
                val preferences = fourth as PreferencesUiModel
                val permissionLauncher = sixth as () -> Unit
                val flags = changed as Int
                if (composer.q(flags and 1, (flags and 0x11) != 16)) {
                    // The switch value comes from toggleState.value. The action bundles all six
                    // captured values into a PermissionToggleAction built anew on every run of
                    // this branch, not through the y and r pattern the other branches use.
                    SubtitleToggleKt.SubtitleToggle(
                        StringResources_androidKt.b(composer, R.string.receive_title),
                        StringResources_androidKt.b(composer, R.string.receive_subtitle),
                        toggleState.value,
                        PermissionToggleAction(
                            toggleState,
                            analyticsViewModel,
                            permissionsViewModel,
                            preferences,
                            permissionLauncher,
                            isInitialSystemRequest
                        ),
                        true,
                        null,
                        composer,
                        24576,
                        32
                    )
                    // The spacer height is AppSpacing.sectionSpacing and it sits inside the gated
                    // path, so it is skipped together with the toggle.
                    SpacerKt.a(composer, SizeKt.h(Modifier, AppSpacing.sectionSpacing))
                } else {
                    composer.F()
                }
            }

            // Renders a forecast promo slot from the UiState in first. Error gives only an
            // itemSpacing spacer, Loading gives an AnimatedSkeletonBox sized by modifier, and
            // Success gives the large banner. The same flags gate as branch 1 applies.
            2 -> {
                val state = first as UiState<*>
                val modifier = second as Modifier
                val forecastTypeDisplayName = third as State<String>
                val analyticsViewModel = fourth as AnalyticsViewModel
                val contentProps = fifth as ContentProps
                val onDaysSelected = sixth as (Int) -> Unit
                val flags = changed as Int
                if (composer.q(flags and 1, (flags and 0x11) != 16)) {
                    // Error is tested with is, so any subtype matches. Loading is tested with ==,
                    // so the state must compare equal to UiState.Loading to take that arm.
                    if (state is UiState.Error) {
                        composer.N(-1215586178)
                        SpacerKt.a(composer, SizeKt.h(Modifier, AppSpacing.itemSpacing))
                        composer.H()
                    } else if (state == UiState.Loading) {
                        // Skeleton placeholder while loading
                        composer.N(-1215459667)
                        AnimatedSkeletonBoxKt.AnimatedSkeletonBox(modifier, false, null, 0L, 0, composer, 0, 30)
                        composer.H()
                    } else {
                        // A state that is neither Error, Loading nor Success reaches here. H is
                        // still called after N so the pair stays matched, and then
                        // NoWhenBranchMatchedException is thrown.
                        if (state !is UiState.Success) {
                            composer.N(1484807484)
                            composer.H()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.N(-1215313657)
                        // forecastTypeDisplayName is read only in the Success arm, so its value
                        // matters only while the banner is shown.
                        val text = forecastTypeDisplayName.value
                        // The or operator does not short-circuit, so both A checks and the M check
                        // run every time, even after an earlier one returns true. If any is true,
                        // or y returns Composer.Empty, a fresh ForecastPromoCallback is built and
                        // passed to r.
                        val inputsChanged = composer.A(analyticsViewModel) or composer.A(contentProps) or
                            composer.M(onDaysSelected)
                        var onClick = composer.y()
                        if (inputsChanged || onClick === Composer.Empty) {
                            onClick = ForecastPromoCallback(analyticsViewModel, contentProps, onDaysSelected, 1)
                            composer.r(onClick)
                        }
                        ForecastPromoBannerLargeVariantKt.ForecastPromoBannerLargeVariant(
                            0,
                            composer,
                            modifier,
                            text,
                            onClick as () -> Unit
                        )
                        composer.H()
                    }
                } else {
                    composer.F()
                }
            }

            // Builds the weather alert screen: a full-size column holding a top app bar, a spacer,
            // the alert header, another spacer and a lazy list. The receiver is cast to
            // WeatherAlertUiModel here, and no other branch reads it.
            3 -> {
                val paddingValues = first as PaddingValues
                val onNavigationClick = second as () -> Unit
                val onActionClick = third as () -> Unit
                // expandedState is cast from fifth and onRefreshClick from fourth, matching the
                // variant 3 constructor's swap.
                val expandedState = fifth as MutableState<Boolean>
                val onRefreshClick = fourth as (Int) -> Unit
                val timeAgoState = sixth as State<String>
                val model = receiver as WeatherAlertUiModel
                // paddingValues enters the chain before SizeKt.c and the background, so reordering
                // these links changes what area the background covers.
                val modifier = BackgroundKt.b(
                    PaddingKt.e(Modifier, paddingValues).then(SizeKt.c),
                    ColorKt.d(4294374907L),
                    rectangleShape
                )
                val measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
                val compositeKeyHash = composer.m().hashCode()
                val localMap = composer.o()
                val materializedModifier = ComposedModifierKt.d(composer, modifier)
                val nodeFactory = ComposeUiNode.Companion.b
                // Emits the layout node for the column
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.p()
                }
                Updater.d(composer, measurePolicy, ComposeUiNode.Companion.f)
                Updater.d(composer, localMap, ComposeUiNode.Companion.e)
                Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
                Updater.c(composer, ComposeUiNode.Companion.h)
                Updater.d(composer, materializedModifier, ComposeUiNode.Companion.d)
                // The top bar gets onNavigationClick and onActionClick directly. Its modifier
                // starts from the window insets call and passes AppSpacing.topBarSpacing to
                // PaddingKt.j.
                WeatherTopAppBarKt.WeatherTopAppBar(
                    onNavigationClick,
                    onActionClick,
                    PaddingKt.j(WindowInsetsPadding_androidKt.b(Modifier), 0.0f, AppSpacing.topBarSpacing, 0.0f, 0.0f, 13),
                    composer,
                    6
                )
                // Read once and used for both spacers, above and below the header, so the two gaps
                // stay equal.
                val spacerHeight = AppSpacing.itemSpacing
                SpacerKt.a(composer, SizeKt.h(Modifier, spacerHeight))
                // The header shows whatever string timeAgoState holds at the time of this run.
                val currentTimeAgoString = timeAgoState.value
                // The header callback wraps expandedState. It is rebuilt only when M reports a
                // change for expandedState or y returns Composer.Empty. expandedState is not read
                // anywhere else in this branch.
                val stateChanged = composer.M(expandedState)
                var onHeaderClick = composer.y()
                if (stateChanged || onHeaderClick === Composer.Empty) {
                    onHeaderClick = AlertStateCallback(expandedState, 6)
                    composer.r(onHeaderClick)
                }
                WeatherAlertHeaderKt.WeatherAlertHeader(0, composer, currentTimeAgoString, onHeaderClick as () -> Unit)
                SpacerKt.a(composer, SizeKt.h(Modifier, spacerHeight))
                val listModifier = PaddingKt.f(Modifier, AppSpacing.contentSpacing)
                // Both checks run because or does not short-circuit. A change in model or
                // onRefreshClick, or Composer.Empty from y, builds a new WeatherAlertListContent.
                // LazyDslKt.a then receives it as the LazyListScope builder.
                val contentChanged = composer.A(model) or composer.M(onRefreshClick)
                var listContent = composer.y()
                if (contentChanged || listContent === Composer.Empty) {
                    listContent = WeatherAlertListContent(model, onRefreshClick)
                    composer.r(listContent)
                }
                LazyDslKt.a(
                    listModifier, null, null, null, null, null, false, null,
                    listContent as Function1<LazyListScope, Unit>, composer, 0, 510
                )
                // Comes after the last child, the lazy list, has been emitted, closing the run
                // that began with D before the Updater calls.
                composer.s()
            }

            else -> {
                // Any variant other than 0 to 3 lands here. It draws a full-size column, topped by
                // sectionSpacing padding and spaced by contentSpacing, holding a TitleHeader and
                // six buttons. Slot order follows button order, so first wires App Buttons and
                // sixth wires Interactive Radar. The same flags gate as branch 1 applies.
                val onAppButtonsClick = first as () -> Unit
                val onCustomComponentsClick = second as () -> Unit
                val onActionFooterClick = third as () -> Unit
                val onVideoCarouselClick = fourth as () -> Unit
                val onForecastOverviewClick = fifth as () -> Unit
                val onInteractiveRadarClick = sixth as () -> Unit
                val flags = changed as Int
                if (composer.q(flags and 1, (flags and 0x11) != 16)) {
                    val modifier = PaddingKt.j(SizeKt.c, 0.0f, AppSpacing.sectionSpacing, 0.0f, 0.0f, 13)
                    val measurePolicy = ColumnKt.a(
                        Arrangement.h(AppSpacing.contentSpacing),
                        Alignment.Companion.n,
                        composer,
                        48
                    )
                    val compositeKeyHash = composer.m().hashCode()
                    val localMap = composer.o()
                    val materializedModifier = ComposedModifierKt.d(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    // Emits the layout node for the column
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    Updater.d(composer, measurePolicy, ComposeUiNode.Companion.f)
                    Updater.d(composer, localMap, ComposeUiNode.Companion.e)
                    Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
                    Updater.c(composer, ComposeUiNode.Companion.h)
                    Updater.d(composer, materializedModifier, ComposeUiNode.Companion.d)
                    // The three button styles repeat in the same order, primary, secondary, then
                    // destructive, for the first three callbacks and again for the last three.
                    // Every label is a fixed string literal.
                    TitleHeaderKt.TitleHeader("App Components", null, 2, composer, 6, 2)
                    PrimaryFilledButtonKt.PrimaryFilledButton(
                        "App Buttons", onAppButtonsClick, null, false, 0L, 0L, 0L, 0L, 0.0f, 0.0f, null,
                        composer, 6, 2044
                    )
                    SecondaryOutlinedButtonKt.SecondaryOutlinedButton(
                        "Custom Components", onCustomComponentsClick, null, false, 0L, composer, 6, 28
                    )
                    DestructiveOutlinedButtonKt.DestructiveOutlinedButton(
                        "Action Footer", onActionFooterClick, null, false, composer, 6, 12
                    )
                    PrimaryFilledButtonKt.PrimaryFilledButton(
                        "Video Carousel", onVideoCarouselClick, null, false, 0L, 0L, 0L, 0L, 0.0f, 0.0f, null,
                        composer, 6, 2044
                    )
                    SecondaryOutlinedButtonKt.SecondaryOutlinedButton(
                        "Forecast Overview", onForecastOverviewClick, null, false, 0L, composer, 6, 28
                    )
                    DestructiveOutlinedButtonKt.DestructiveOutlinedButton(
                        "Interactive Radar", onInteractiveRadarClick, null, false, composer, 6, 12
                    )
                    // Both D and this call sit inside the gated path, so when q returns false
                    // neither runs and only F is called.
                    composer.s()
                } else {
                    composer.F()
                }
            }
        }
    }
}
