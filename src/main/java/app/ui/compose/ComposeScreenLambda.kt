/*
 * Builds one two-argument function object that, given a composer and a changed-flags value, emits
 * one of five UI trees picked by the kind fixed at construction. Each of the four constructors
 * sets kind and packs its arguments into the same seven untyped slots. invoke casts those slots
 * back to the types the matching branch expects, so the constructor used and the kind value must
 * agree. The top app bar, allergy sheet and radar options branches build their column and row
 * nodes step by step through the composer, and each emits output only when composer.q returns
 * true. The button and explore branches pass their fields straight on to ButtonKt.a and
 * ExploreScreen.
 */
package app.ui.compose

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.gestures.k_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsPaddingKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ButtonKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import com.doapps.android.mln.app.R
import com.dorrino.na.core.designsystem.components.dialogs.BottomSheetDragHandleKt
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.content.ContentViewModel
import com.dorrino.na.core.ui.viewmodel.forecast.ForecastViewModel
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel
import com.dorrino.na.feature.explore.ui.screen.ExploreScreenKt
import com.dorrino.na.feature.onboarding.ui.flows.personalization.MapTypeSelectAction
import com.dorrino.na.feature.profile.ui.screen.password.OverlayToggleAction
import com.dorrino.na.feature.weather.ui.screen.airquality.AllergyBottomSheetKt
import com.dorrino.na.feature.weather.ui.screen.location.user.ClickCallback
import com.dorrino.na.feature.weather.ui.screen.radar.InteractiveRadarViewModel
import com.dorrino.na.feature.weather.ui.screen.radar.viewOptions.MapType
import com.dorrino.na.feature.weather.ui.screen.radar.viewOptions.MapViewOptionKt
import com.dorrino.na.feature.weather.ui.screen.radar.viewOptions.OverlaysListItemKt
import com.weather.mapsdk.enums.TWCMapSDKFeatureLayerType
import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import overlays.LayerToggleAction

/**
 * Composable content lambda shared by several screens.
 *
 * [kind] selects the content that [invoke] emits:
 *   0 → top app bar with an optional divider
 *   1 → button
 *   2 → explore screen
 *   3 → allergy bottom sheet content
 *   other → radar view options bottom sheet
 */
class ComposeScreenLambda : Function2<Any?, Any?, Any?> {

    /**
     * Picks the branch of invoke. Three constructors hard-code 0, 1 and 2, while the third
     * constructor stores whatever it is given, so 3 and every other number, negatives included,
     * come only from that one. Any value outside 0..3 falls into the radar options branch.
     */
    @JvmField
    val kind: Int
    /**
     * first through sixth and callback are untyped slots whose meaning depends on kind. Every
     * constructor fills all seven, and invoke casts them back per branch. A slot holding the wrong
     * type for its kind throws at that cast inside invoke, not at construction, and so does a null
     * slot cast to a non-null type.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val fifth: Any?
    @JvmField
    val sixth: Any?
    @JvmField
    val callback: Function<*>?

    // Kind 0: top app bar.
    constructor(
        first: TopAppBarScrollBehavior?,
        second: String?,
        fourth: ImageVector?,
        callback: Function0<*>?,
        fifth: Function2<*, *, *>?,
        sixth: Int?,
        third: String?
    ) {
        // Slots are not filled in parameter order: the third parameter goes to fourth, the fourth
        // to callback, the fifth to fifth, the sixth to sixth and the last to third. invoke reads
        // third as the action label and sixth as the action icon Int, so callers must keep this
        // exact positional order.
        kind = 0
        this.first = first
        this.second = second
        this.fourth = fourth
        this.callback = callback
        this.fifth = fifth
        this.sixth = sixth
        this.third = third
    }

    // Kind 2: explore screen.
    constructor(
        first: ContentViewModel?,
        second: PreferencesViewModel?,
        third: ForecastViewModel?,
        fourth: Function3<*, *, *, *>?,
        callback: Function1<*, *>?,
        sixth: Function1<*, *>?,
        fifth: Function2<*, *, *>?,
        changed: Int
    ) {
        // The constructor's argument order is exactly the order invoke later passes to
        // ExploreScreen: callback takes the fifth argument, sixth the sixth and fifth the seventh.
        // So each value reaches ExploreScreen at the position it was passed in.
        kind = 2
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.callback = callback
        this.sixth = sixth
        this.fifth = fifth
    }

    // Kind 3 (allergy sheet) or any other kind (radar view options sheet).
    constructor(
        callback: Function0<*>?,
        first: State<*>?,
        second: Any?,
        third: Any?,
        fourth: MutableState<*>?,
        fifth: MutableState<*>?,
        sixth: MutableState<*>?,
        kind: Int
    ) {
        // The class doc lists this constructor for kind 3 and for any value outside 0..2. Passing
        // 0, 1 or 2 sends invoke into a branch whose casts expect the other constructors' slot
        // types. second and third stay untyped because kind 3 casts them to State, while the radar
        // branch casts them to InteractiveRadarViewModel and AnalyticsViewModel.
        this.kind = kind
        this.callback = callback
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    // Kind 1: button.
    constructor(
        callback: Function0<*>?,
        first: Modifier?,
        second: ButtonElevation?,
        third: Shape?,
        fourth: ButtonColors?,
        fifth: PaddingValues?,
        sixth: ComposableLambdaImpl?,
        changed: Int
    ) {
        // Slots follow the order in which ButtonKt.a takes its arguments, with callback first and
        // sixth last, so invoke can forward them one for one.
        kind = 1
        this.callback = callback
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /**
     * composerArg must be a Composer in every branch. In kinds 0 and 3 and in the radar branch,
     * changedArg must also be an Int, or the cast throws. Every branch returns Unit, including the
     * path where composer.q is false and only composer.F() runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        // Both values are read once and shared across branches. modifierCompanion starts every
        // modifier chain built in this method. horizontalAlignment is passed to every ColumnKt.a
        // call except the outer radar sheet column's, and also to the close icon's
        // ColumnScopeInstance call.
        val modifierCompanion = Modifier.Companion
        val horizontalAlignment = Alignment.Companion.m
        // The else arm catches every kind other than 0, 1, 2 and 3. A new kind number therefore
        // renders the radar options sheet unless a branch is added for it.
        when (kind) {
            0 -> {
                // behavior is cast to a non-null type, so a kind-0 lambda built with a null scroll
                // behavior throws here. The title, icons, label and callbacks stay nullable and
                // are passed on as they are.
                val behavior = first as TopAppBarScrollBehavior
                val title = second as String?
                val navigationIcon = fourth as ImageVector?
                val onNavigationClick = callback as Function0<*>?
                val actionsContent = fifth as Function2<*, *, *>?
                val actionIcon = sixth as Int?
                val actionLabel = third as String?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Worked cases for the two arguments to composer.q. With changed = 2, (2 and 1) =
                // 0 and (2 and 3) == 2, so the second argument is false. With changed = 3 they are
                // 1 and true, and with changed = 0 they are 0 and true. Only a true result builds
                // the column.
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Column node holding the app bar and the divider
                    val policy = ColumnKt.a(Arrangement.c, horizontalAlignment, composer, 0)
                    // The key hash and composer.o() are read before composer.D(). The same
                    // sequence of hash, locals, ComposedModifierKt.d, j() check, D(), f() choice
                    // and Updater steps recurs for every column and row block in this method. A
                    // new node block needs the whole sequence.
                    val compoundKeyHash = composer.m().hashCode()
                    val localMap = composer.o()
                    val materialized = ComposedModifierKt.d(composer, modifierCompanion)
                    val nodeFactory = ComposeUiNode.Companion.b
                    // If composer.j() returns null, ComposablesKt.b() is called and a
                    // NullPointerException is thrown. Then composer.D() is never reached and
                    // nothing after this point in the branch runs.
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.D()
                    // Exactly one of composer.E(nodeFactory) and composer.p() runs, chosen by
                    // composer.f(). Every node block in this method uses ComposeUiNode.Companion.b
                    // as its factory.
                    if (composer.f()) {
                        composer.E(nodeFactory)
                    } else {
                        composer.p()
                    }
                    // Values go to Updater.d with their setter in a fixed order: measure policy,
                    // then the composer.o() map, then the key hash, then the materialized
                    // modifier. The allergy and radar blocks keep the same order.
                    Updater.d(composer, policy, ComposeUiNode.Companion.f)
                    Updater.d(composer, localMap, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // Here the key hash is written only when composer.f() is true or composer.y()
                    // differs from compoundKeyHash, through k_2.y with the hash passed twice. The
                    // other branches write it through Updater.a followed by Updater.c with
                    // ComposeUiNode.Companion.h, or through a_2.l with those same two setters.
                    if (composer.f() || composer.y() != compoundKeyHash) {
                        k_2.y(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    Updater.d(composer, materialized, ComposeUiNode.Companion.d)
                    val defaultHeight = TopAppBarDefaults.a
                    val containerColor = AppColors.surface
                    val textColor = AppColors.onSurface
                    val iconColor = Color.k
                    // defaults comes from TopAppBarDefaults.b applied to
                    // MaterialTheme.a(composer). Its fields a through f supply each color whose
                    // token equals 16L.
                    val defaults = TopAppBarDefaults.b(MaterialTheme.a(composer))
                    // 16L marks an unspecified color; those fall back to the theme defaults
                    val container = if (containerColor != 16L) containerColor else defaults.a
                    // This test is written the other way round from its neighbours but has the
                    // same effect. A surface token other than 16L is used for both container and
                    // scrolledContainer, so the two are equal. Only when the token is 16L do
                    // defaults.a and defaults.b apply, separately.
                    val scrolledContainer = if (containerColor == 16L) defaults.b else containerColor
                    val navigationIconColor = if (iconColor != 16L) iconColor else defaults.c
                    val titleColor = if (textColor != 16L) textColor else defaults.d
                    // The navigation and action icon colors both come from iconColor, and the
                    // title and subtitle colors both come from textColor. Changing one of those
                    // tokens therefore changes both slots that share it.
                    val actionIconColor = if (iconColor != 16L) iconColor else defaults.e
                    val subtitleColor = if (textColor != 16L) textColor else defaults.f
                    // The six colors are passed by position, so swapping two of these arguments
                    // swaps their roles without any error.
                    val colors = TopAppBarColors(
                        container,
                        scrolledContainer,
                        navigationIconColor,
                        titleColor,
                        actionIconColor,
                        subtitleColor
                    )
                    // The title, navigation and action slots each get their own lambda object
                    // built from the unpacked fields. behavior is passed both into
                    // TopAppBarActionsLambda and to AppBarKt.d itself, so the actions and the bar
                    // use the same scroll behavior object.
                    AppBarKt.d(
                        ComposableLambdaKt.c(2057100207, composer, TopAppBarTitleLambda(title, 0)),
                        null,
                        ComposableLambdaKt.c(
                            -1083475663,
                            composer,
                            TopAppBarNavigationLambda(0, navigationIcon, onNavigationClick)
                        ),
                        ComposableLambdaKt.c(
                            -1461390950,
                            composer,
                            TopAppBarActionsLambda(actionsContent, actionIcon, actionLabel, behavior, 0)
                        ),
                        0.0f,
                        0.0f,
                        null,
                        colors,
                        behavior,
                        composer,
                        3462
                    )

                    // Divider under the bar once the scroll state passes one half
                    if (behavior.state.a() > 0.5f) {
                        // Each arm calls composer.N with its own key, and both arms are followed
                        // by the single composer.H() call below. The test is strict, so at exactly
                        // 0.5f the arm without the divider runs.
                        composer.N(1298981546)
                        DividerKt.a(null, AppSpacing.dividerThickness, AppColors.divider, composer, 432, 1)
                    } else {
                        composer.N(1293201100)
                    }
                    composer.H()
                    // This composer.s() pairs with the composer.D() near the top of the branch.
                    // Every branch keeps the number of D() and s() calls equal: one each here and
                    // in kind 3, four each in the radar branch.
                    composer.s()
                } else {
                    // Reached when composer.q is false. No column, app bar or divider is emitted
                    // in this pass.
                    composer.F()
                }
                return Unit
            }

            1 -> {
                // There is no composer.q test here, so every call forwards the fields to
                // ButtonKt.a. All field casts are nullable, so null slots reach ButtonKt.a as null
                // instead of throwing.
                val onClick = callback as Function0<*>?
                val modifier = first as Modifier?
                val elevation = second as ButtonElevation?
                val shape = third as Shape?
                val colors = fourth as ButtonColors?
                val contentPadding = fifth as PaddingValues?
                val content = sixth as ComposableLambdaImpl?
                val composer = composerArg as Composer
                ButtonKt.a(
                    onClick,
                    modifier,
                    elevation,
                    shape,
                    colors,
                    contentPadding,
                    content,
                    composer,
                    RecomposeScopeImplKt.a(805306369)
                )

                return Unit
            }

            2 -> {
                val contentViewModel = first as ContentViewModel?
                val preferencesViewModel = second as PreferencesViewModel?
                val forecastViewModel = third as ForecastViewModel?
                val onNavigateToLocation = fourth as Function3<*, *, *, *>?
                val onAddKeyword = callback as Function1<*, *>?
                val onNavigateToVideo = sixth as Function1<*, *>?
                val onNavigateToWebPage = fifth as Function2<*, *, *>?
                val composer = composerArg as Composer
                // Like the button branch, this forwards directly without a composer.q test. The
                // three view models and four callbacks are cast to nullable types, so null slots
                // pass through unchanged.
                ExploreScreenKt.ExploreScreen(
                    contentViewModel,
                    preferencesViewModel,
                    forecastViewModel,
                    onNavigateToLocation,
                    onAddKeyword,
                    onNavigateToVideo,
                    onNavigateToWebPage,
                    composer,
                    RecomposeScopeImplKt.a(1)
                )
                return Unit
            }

            3 -> {
                val onDismiss = callback as Function0<*>?
                val firstLevel = first as State<*>
                // All three level states and all three label states are cast to non-null types.
                // Any null slot throws here, before composer.q is called.
                val secondLevel = second as State<*>
                val thirdLevel = third as State<*>
                val firstLabel = fourth as MutableState<*>
                val secondLabel = fifth as MutableState<*>
                val thirdLabel = sixth as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // The allergy column's modifier is built up from modifierCompanion. It takes
                    // SizeKt.f with 1.0f first, then WindowInsetsPadding_androidKt.a, then
                    // PaddingKt.j with sidePadding in two places, 0.0f, and bottomPadding.
                    val fillModifier = WindowInsetsPadding_androidKt.a(SizeKt.f(modifierCompanion, 1.0f))
                    val bottomPadding = AppSpacing.bottomPadding
                    val sidePadding = AppSpacing.contentPadding
                    val paddedModifier = PaddingKt.j(fillModifier, sidePadding, 0.0f, sidePadding, bottomPadding, 2)
                    val policy = ColumnKt.a(Arrangement.c, horizontalAlignment, composer, 0)
                    val compoundKeyHash = composer.m().hashCode()
                    val localMap = composer.o()
                    val materialized = ComposedModifierKt.d(composer, paddedModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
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
                    Updater.d(composer, policy, ComposeUiNode.Companion.f)
                    Updater.d(composer, localMap, ComposeUiNode.Companion.e)
                    // Unlike kind 0, the key hash is written through Updater.a every time. It is
                    // followed by Updater.c with ComposeUiNode.Companion.h before the modifier is
                    // set.
                    Updater.a(composer, compoundKeyHash, ComposeUiNode.Companion.g)
                    Updater.c(composer, ComposeUiNode.Companion.h)
                    Updater.d(composer, materialized, ComposeUiNode.Companion.d)
                    // SheetHeader is emitted before CollapsedContent inside this column. onDismiss
                    // reaches it unchanged and may be null.
                    AllergyBottomSheetKt.SheetHeader(0, composer, onDismiss)
                    // Each level is read from its State, cast to Number and converted with
                    // toFloat. An Int state holding 3 arrives as 3.0f and a Double holding 2.5 as
                    // 2.5f, while a non-numeric or null value throws. Labels are cast to nullable
                    // String, so a null label passes through.
                    AllergyBottomSheetKt.CollapsedContent(
                        (firstLevel.value as Number).toFloat(),
                        (secondLevel.value as Number).toFloat(),
                        (thirdLevel.value as Number).toFloat(),
                        firstLabel.value as String?,
                        secondLabel.value as String?,
                        thirdLabel.value as String?,
                        composer,
                        0
                    )
                    // This pairs with the single composer.D() of this branch. When composer.q is
                    // false, only composer.F() runs instead.
                    composer.s()
                } else {
                    composer.F()
                }
                return Unit
            }

            else -> {
                // Only onClose and analyticsViewModel may be null here. mapTypeState,
                // radarViewModel and the three layer states are cast to non-null types and throw
                // if their slot is null.
                val onClose = callback as Function0<*>?
                val mapTypeState = first as MutableState<*>
                val radarViewModel = second as InteractiveRadarViewModel
                val analyticsViewModel = third as AnalyticsViewModel?
                val alertLayersState = fourth as MutableState<*>
                val cloudsState = fifth as MutableState<*>
                val featureLayersState = sixth as MutableState<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.q(changed and 1, (changed and 3) != 2)) {
                    // Sheet column
                    val sheetPadding = AppSpacing.contentPadding
                    // The outer sheet modifier is built in order. First comes PaddingKt.j with
                    // sheetPadding in its second position, then SizeKt.c. Next is BackgroundKt.b
                    // with sheetColor and a RoundedCornerShapeKt.e shape that takes cornerRadius
                    // for its first two arguments and 0.0f for the third. PaddingKt.h with
                    // sheetPadding comes last.
                    val sheetModifier = PaddingKt.j(modifierCompanion, 0.0f, sheetPadding, 0.0f, 0.0f, 13)
                        .then(SizeKt.c)
                    val sheetColor = AppColors.sheetBackground
                    val cornerRadius = AppSpacing.sheetCornerRadius
                    val sheetContentModifier = PaddingKt.h(
                        BackgroundKt.b(
                            sheetModifier,
                            sheetColor,
                            RoundedCornerShapeKt.e(cornerRadius, cornerRadius, 0.0f, 12)
                        ),
                        sheetPadding,
                        0.0f,
                        2
                    )
                    val topArrangement = Arrangement.c
                    // Only the outer sheet column uses Alignment.Companion.n with 48 as its final
                    // argument. The content and list columns below use horizontalAlignment with 0.
                    val sheetPolicy = ColumnKt.a(topArrangement, Alignment.Companion.n, composer, 48)
                    val sheetKeyHash = composer.m().hashCode()
                    val sheetLocals = composer.o()
                    val sheetMaterialized = ComposedModifierKt.d(composer, sheetContentModifier)
                    // nodeFactory and the four setter values taken in this block are reused by the
                    // content, row and list blocks below, so every nested node uses the same
                    // factory and setters.
                    val nodeFactory = ComposeUiNode.Companion.b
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
                    val setMeasurePolicy = ComposeUiNode.Companion.f
                    Updater.d(composer, sheetPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.e
                    Updater.d(composer, sheetLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.g
                    Updater.a(composer, sheetKeyHash, setKeyHash)
                    val nodeInit = ComposeUiNode.Companion.h
                    Updater.c(composer, nodeInit)
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.d(composer, sheetMaterialized, setModifier)

                    // The sheet's top part runs in this order: drag handle, a sectionSpacing
                    // spacer, the close icon, then an itemSpacing spacer before the content column
                    // starts.
                    BottomSheetDragHandleKt.DragHandle(null, composer, 0)
                    val sectionSpacing = AppSpacing.sectionSpacing
                    SpacerKt.a(composer, SizeKt.h(modifierCompanion, sectionSpacing))
                    val closePainter = PainterResources_androidKt.a(R.drawable.ic_bottomsheet_close, composer, 0)
                    // sectionSpacing sets the height of the spacer above and, through SizeKt.p,
                    // the close icon's modifier.
                    val closeSize = SizeKt.p(modifierCompanion, sectionSpacing)
                    // A new ClickCallback wrapping onClose is built only when composer.M(onClose)
                    // is true or composer.y() returned the value named empty. The new object is
                    // then passed to composer.r. Otherwise the object returned by y() is used as
                    // the handler.
                    val closeChanged = composer.M(onClose)
                    var onCloseClick = composer.y()
                    val empty = Composer.Companion.a
                    if (closeChanged || onCloseClick === empty) {
                        onCloseClick = ClickCallback(onClose, 11)
                        composer.r(onCloseClick)
                    }
                    // Whichever object came from y() or the new ClickCallback is cast to
                    // Function0<Unit> before it reaches ClickableKt.d.
                    val closeModifier = ClickableKt.d(closeSize, false, null, onCloseClick as Function0<Unit>, 15)
                    // The close icon's modifier goes through ColumnScopeInstance with
                    // horizontalAlignment, not the Alignment.Companion.n given to its parent
                    // column. The icon is tinted with AppColors.iconTint and carries the
                    // description Close Icon.
                    IconKt.a(
                        closePainter,
                        "Close Icon",
                        ColumnScopeInstance.a.a(closeModifier, horizontalAlignment),
                        AppColors.iconTint,
                        composer,
                        56,
                        0
                    )
                    val itemSpacing = AppSpacing.itemSpacing
                    SpacerKt.a(composer, SizeKt.h(modifierCompanion, itemSpacing))

                    // Content column inside the navigation bar insets
                    val insetsHolders = WindowInsetsHolder.x
                    // The content column applies WindowInsetsPaddingKt.c with the c value of
                    // WindowInsetsHolder.Companion.c(composer), then SizeKt.f with 1.0f. Every
                    // section below is a child of this column or of the row and list nested inside
                    // it.
                    val contentModifier = SizeKt.f(
                        WindowInsetsPaddingKt.c(modifierCompanion, WindowInsetsHolder.Companion.c(composer).c),
                        1.0f
                    )
                    val contentPolicy = ColumnKt.a(topArrangement, horizontalAlignment, composer, 0)
                    val contentKeyHash = composer.m().hashCode()
                    val contentLocals = composer.o()
                    val contentMaterialized = ComposedModifierKt.d(composer, contentModifier)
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
                    Updater.d(composer, contentPolicy, setMeasurePolicy)
                    Updater.d(composer, contentLocals, setLocals)
                    // a_2.l receives this column's key hash together with setKeyHash and nodeInit,
                    // the same two setters the sheet column passed to Updater.a and Updater.c. The
                    // row and list blocks make the same call.
                    com.google.android.gms.internal.ads.a_2.l(contentKeyHash, composer, setKeyHash, composer, nodeInit)
                    Updater.d(composer, contentMaterialized, setModifier)

                    // Header Section
                    val titleModifier = androidx.media3.common.util.h.e(
                        modifierCompanion,
                        itemSpacing,
                        composer,
                        modifierCompanion,
                        1.0f
                    )
                    val titleStyle = AppTypography.title
                    val viewOptionsText = StringResources_androidKt.b(composer, R.string.view_options)
                    val textColor = AppColors.onSurface
                    TextKt.c(
                        viewOptionsText, titleModifier, textColor, 0L, null, null, 0L, null, TextAlign(5), 0L,
                        0, false, 0, 0, titleStyle, composer, 48, 0, 130040
                    )
                    // The map type heading repeats the title call, but with
                    // AppSpacing.headerSpacing and the subtitle style. The overlays heading reuses
                    // that style as well.
                    val mapTypeModifier = androidx.media3.common.util.h.e(
                        modifierCompanion,
                        AppSpacing.headerSpacing,
                        composer,
                        modifierCompanion,
                        1.0f
                    )
                    val subtitleStyle = AppTypography.subtitle
                    TextKt.c(
                        StringResources_androidKt.b(composer, R.string.map_type),
                        mapTypeModifier, textColor, 0L, null, null, 0L, null, TextAlign(5), 0L,
                        0, false, 0, 0, subtitleStyle, composer, 48, 0, 130040
                    )
                    // sheetPadding gives this spacer's height. The same value is also passed to
                    // Arrangement.h for the row and to h.e and the list's modifier chain.
                    SpacerKt.a(composer, SizeKt.h(modifierCompanion, sheetPadding))

                    // Map Type Selection Row
                    val rowPolicy = RowKt.a(Arrangement.h(sheetPadding), Alignment.Companion.j, composer, 0)
                    val rowKeyHash = composer.m().hashCode()
                    val rowLocals = composer.o()
                    val rowMaterialized = ComposedModifierKt.d(composer, modifierCompanion)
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
                    Updater.d(composer, rowPolicy, setMeasurePolicy)
                    Updater.d(composer, rowLocals, setLocals)
                    com.google.android.gms.internal.ads.a_2.l(rowKeyHash, composer, setKeyHash, composer, nodeInit)
                    Updater.d(composer, rowMaterialized, setModifier)
                    // Selection is decided by equality with mapTypeState.value, so at most one of
                    // the two options is selected. A value that is neither STANDARD nor SATELLITE
                    // leaves both unselected.
                    val standardSelected = mapTypeState.value == MapType.STANDARD
                    // or on Booleans evaluates both sides. So composer.A runs for radarViewModel
                    // and for analyticsViewModel on every pass, even when the first call already
                    // returned true. The same holds for each overlay handler below.
                    val standardChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onStandardClick = composer.y()
                    if (standardChanged || onStandardClick === empty) {
                        // Standard and satellite use the same MapTypeSelectAction class with the
                        // same two view models. The trailing 2 here and 3 for satellite are all
                        // that tell the two handlers apart.
                        onStandardClick = MapTypeSelectAction(radarViewModel, analyticsViewModel, 2)
                        composer.r(onStandardClick)
                    }
                    MapViewOptionKt.MapViewOption(
                        R.drawable.img_map_standard,
                        R.string.standard,
                        standardSelected,
                        onStandardClick as Function0<Unit>,
                        composer,
                        0
                    )
                    val satelliteSelected = mapTypeState.value == MapType.SATELLITE
                    val satelliteChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onSatelliteClick = composer.y()
                    if (satelliteChanged || onSatelliteClick === empty) {
                        onSatelliteClick = MapTypeSelectAction(radarViewModel, analyticsViewModel, 3)
                        composer.r(onSatelliteClick)
                    }
                    MapViewOptionKt.MapViewOption(
                        R.drawable.img_map_satellite,
                        R.string.satellite,
                        satelliteSelected,
                        onSatelliteClick as Function0<Unit>,
                        composer,
                        0
                    )
                    // This composer.s() pairs with the row's D(). The spacer and overlays heading
                    // that follow are therefore children of the content column again.
                    composer.s()

                    SpacerKt.a(composer, SizeKt.h(modifierCompanion, sectionSpacing))

                    // Overlays Header
                    val overlaysModifier = SizeKt.f(modifierCompanion, 1.0f)
                    TextKt.c(
                        StringResources_androidKt.b(composer, R.string.overlays),
                        overlaysModifier, textColor, 0L, null, null, 0L, null, TextAlign(5), 0L,
                        0, false, 0, 0, subtitleStyle, composer, 48, 0, 130040
                    )

                    // Overlays List
                    val listModifier = PaddingKt.h(
                        BackgroundKt.b(
                            androidx.media3.common.util.h.e(
                                modifierCompanion,
                                sheetPadding,
                                composer,
                                modifierCompanion,
                                1.0f
                            ),
                            AppColors.surface,
                            RoundedCornerShapeKt.c(itemSpacing)
                        ),
                        AppSpacing.listPadding,
                        0.0f,
                        2
                    )
                    // The list column's modifier wraps h.e with sheetPadding and 1.0f in
                    // BackgroundKt.b, using AppColors.surface and
                    // RoundedCornerShapeKt.c(itemSpacing). It then applies PaddingKt.h with
                    // AppSpacing.listPadding.
                    val listPolicy = ColumnKt.a(topArrangement, horizontalAlignment, composer, 0)
                    val listKeyHash = composer.m().hashCode()
                    val listLocals = composer.o()
                    val listMaterialized = ComposedModifierKt.d(composer, listModifier)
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
                    Updater.d(composer, listPolicy, setMeasurePolicy)
                    Updater.d(composer, listLocals, setLocals)
                    com.google.android.gms.internal.ads.a_2.l(listKeyHash, composer, setKeyHash, composer, nodeInit)
                    Updater.d(composer, listMaterialized, setModifier)

                    // Alert boundaries show as on only when alertLayersState holds every entry of
                    // radarViewModel.mapScreenClustersList. containsAll on an empty list returns
                    // true, so with no clusters the item shows as on. The state value must be a
                    // List, or the cast throws.
                    val alertsSelected = (alertLayersState.value as List<*>)
                        .containsAll(radarViewModel.mapScreenClustersList)
                    val alertsChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onAlertsToggle = composer.y()
                    if (alertsChanged || onAlertsToggle === empty) {
                        // LayerToggleAction is shared by alerts, earthquakes, lightning and
                        // tropical tracks, with the same two view models each time. Only the
                        // trailing 1, 2, 3 and 0 tell those handlers apart.
                        onAlertsToggle = LayerToggleAction(radarViewModel, analyticsViewModel, 1)
                        composer.r(onAlertsToggle)
                    }
                    // OverlaysListItem takes the string id, 0, the composer, the handler cast to
                    // Function1<Boolean, Unit> and then the selected flag. This order differs from
                    // the one MapViewOption takes.
                    OverlaysListItemKt.OverlaysListItem(
                        R.string.nws_alert_boundaries,
                        0,
                        composer,
                        onAlertsToggle as Function1<Boolean, Unit>,
                        alertsSelected
                    )

                    // cloudsState must hold a non-null Boolean, or the cast throws. Clouds is read
                    // directly rather than looked up in a list, and its handler is
                    // OverlayToggleAction with no trailing int.
                    val cloudsSelected = cloudsState.value as Boolean
                    val cloudsChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onCloudsToggle = composer.y()
                    if (cloudsChanged || onCloudsToggle === empty) {
                        onCloudsToggle = OverlayToggleAction(radarViewModel, analyticsViewModel)
                        composer.r(onCloudsToggle)
                    }
                    OverlaysListItemKt.OverlaysListItem(
                        R.string.clouds,
                        0,
                        composer,
                        onCloudsToggle as Function1<Boolean, Unit>,
                        cloudsSelected
                    )

                    // Earthquakes, lightning and tropical tracks all read featureLayersState, each
                    // checking contains for its own TWCMapSDKFeatureLayerType. Any combination can
                    // show as on at once, and the order of the list does not matter.
                    val earthquakesSelected = (featureLayersState.value as List<*>)
                        .contains(TWCMapSDKFeatureLayerType.Earthquakes)
                    val earthquakesChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onEarthquakesToggle = composer.y()
                    if (earthquakesChanged || onEarthquakesToggle === empty) {
                        onEarthquakesToggle = LayerToggleAction(radarViewModel, analyticsViewModel, 2)
                        composer.r(onEarthquakesToggle)
                    }
                    OverlaysListItemKt.OverlaysListItem(
                        R.string.earthquake,
                        0,
                        composer,
                        onEarthquakesToggle as Function1<Boolean, Unit>,
                        earthquakesSelected
                    )

                    val lightningSelected = (featureLayersState.value as List<*>)
                        .contains(TWCMapSDKFeatureLayerType.Lightning)
                    val lightningChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onLightningToggle = composer.y()
                    if (lightningChanged || onLightningToggle === empty) {
                        onLightningToggle = LayerToggleAction(radarViewModel, analyticsViewModel, 3)
                        composer.r(onLightningToggle)
                    }
                    OverlaysListItemKt.OverlaysListItem(
                        R.string.lightning,
                        0,
                        composer,
                        onLightningToggle as Function1<Boolean, Unit>,
                        lightningSelected
                    )

                    // Tropical tracks is the last item, so it sits at the bottom of the list
                    // column, just before the closing s() calls.
                    val tropicalSelected = (featureLayersState.value as List<*>)
                        .contains(TWCMapSDKFeatureLayerType.TropicalTracks)
                    val tropicalChanged = composer.A(radarViewModel) or composer.A(analyticsViewModel)
                    var onTropicalToggle = composer.y()
                    if (tropicalChanged || onTropicalToggle === empty) {
                        onTropicalToggle = LayerToggleAction(radarViewModel, analyticsViewModel, 0)
                        composer.r(onTropicalToggle)
                    }
                    OverlaysListItemKt.OverlaysListItem(
                        R.string.tropical_tracks,
                        0,
                        composer,
                        onTropicalToggle as Function1<Boolean, Unit>,
                        tropicalSelected
                    )
                    // These three s() calls, innermost first, pair with the D() of the list,
                    // content and sheet columns. Together with the row's s() above, each of the
                    // four D() calls in this branch has exactly one s().
                    composer.s()
                    composer.s()
                    composer.s()
                } else {
                    // Reached when composer.q is false. Nothing in the sheet is emitted, and no
                    // handler is built or read in this pass.
                    composer.F()
                }
                return Unit
            }
        }
    }
}
