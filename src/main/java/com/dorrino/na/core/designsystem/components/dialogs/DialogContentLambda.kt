/*
 * Bundles several pieces of UI (a permission dialog body, a video suggestion menu, a topics
 * section, profile and bookmark content, two carousels, a weather alert screen, a location search
 * bar, a design-token menu and a selectable item list) and one analytics click callback into a
 * single Function3. An integer variant chooses which of these runs. Each constructor stores up to
 * five captured values in the slots first through fifth, and invoke casts them back according to
 * the variant, so a slot's type is fixed only per variant. In most branches p2 is the Composer and
 * p3 an Int of change flags. Each callback built inside one of these branches is taken from y and
 * replaced by a new lambda passed to r when its change checks are true or when the value from y is
 * the same object as empty. Constructor slot order and the casts in invoke must stay in step, or
 * invocation fails with a ClassCastException.
 */
package com.dorrino.na.core.designsystem.components.dialogs

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.StringResources_androidKt

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R
import com.dorrino.na.core.common.util.constants.ContentListLayoutKt
import com.dorrino.na.core.designsystem.components.button.DestructiveOutlinedButtonKt
import com.dorrino.na.core.designsystem.components.button.PrimaryFilledButtonKt
import com.dorrino.na.core.designsystem.components.button.SecondaryOutlinedButtonKt
import com.dorrino.na.core.designsystem.components.button.TertiaryTextButtonKt
import com.dorrino.na.core.designsystem.components.header.TitleHeaderKt
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.designsystem.tokens.migrateout.labels.HeadingsKt
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.ui.components.carousel.CarouselCardModelKt
import com.dorrino.na.core.ui.components.carousel.DorrinoCarouselKt
import com.dorrino.na.core.ui.components.verticalvideo.components.ActionClickLambda
import com.dorrino.na.core.ui.components.verticalvideo.components.VideoActionBarKt
import com.dorrino.na.core.ui.preview.PreferencesManager
import com.dorrino.na.core.ui.viewmodel.analytics.AnalyticsViewModel
import com.dorrino.na.core.ui.viewmodel.video.SuggestState
import com.dorrino.na.feature.onboarding.ui.flows.permission.components.header.MoreTopicsHeaderKt
import com.dorrino.na.feature.onboarding.ui.flows.permission.components.section.MoreTopicsKt
import com.dorrino.na.feature.onboarding.ui.flows.permission.state.PermissionUiState
import com.dorrino.na.feature.profile.ui.screen.ProfileContentKt
import com.dorrino.na.feature.profile.ui.screen.bookmark.BookmarksSectionKt
import com.dorrino.na.feature.profile.ui.screen.bookmark.ClickHandler
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentIntents
import com.dorrino.na.feature.profile.ui.screen.state.ProfileContentState
import com.dorrino.na.feature.weather.ui.screen.alert.newalert.NewWeatherAlertsHeaderKt
import com.dorrino.na.feature.weather.ui.screen.alert.state.WeatherAlertUiModel
import com.dorrino.na.feature.weather.ui.screen.location.user.components.`ComposableSingletons$LocationSearchBarKt`
import com.dorrino.na.feature.weather.ui.screen.location.user.components.LocationSearchClickLambda
import com.dorrino.na.feature.weather.ui.screen.CarouselCardClickLambda
import com.dorrino.na.core.ui.permissions.ToggleChangedHandler

import kotlin.collections.CollectionsKt

/**
 * Shared lambda class for several composable bodies and callbacks; [variant] selects
 * which body runs and how the captured values are interpreted.
 */
class DialogContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. Values 0 to 10 each have their own branch. Any other value,
     * including the 11 set by the first constructor, runs the selectable-list branch at the end.
     */
    @JvmField val variant: Int
    /**
     * Slot meaning differs per variant. For example, onDismiss is in fourth for variants 2 and 11
     * but in fifth for variant 0, so always check the branch's casts before moving a value.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fifth: Any?
    @JvmField val fourth: Any?

    constructor(
        items: State<*>?,
        itemContent: ComposableLambdaImpl?,
        selectedItem: State<*>?,
        onItemSelected: Function1<*, *>?,
        onDismiss: Function0<*>?
    ) {
        // Variant 11 has no branch of its own and reaches the else branch. onItemSelected goes to
        // fifth and onDismiss to fourth, matching the casts there.
        variant = 11
        this.first = items
        this.second = itemContent
        this.third = selectedItem
        this.fifth = onItemSelected
        this.fourth = onDismiss
    }

    /**
     * Slot values arrive as Any? and are cast to generic function, list, set and state types whose
     * type arguments are not checked at runtime. A wrong element type only fails later, where that
     * element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each cached callback below is rebuilt when the value returned by y is this same object,
        // in addition to its own change checks.
        val empty = Composer.Companion.a
        when (variant) {
            0 -> {
                // Variant 0 only forwards its five slots to PermissionDialogContent. onConfirm
                // comes from fourth and onDismiss from fifth.
                val title = first as String
                val message = second as String
                val actionLabel = third as String
                val onConfirm = fourth as Function0<Unit>
                val onDismiss = fifth as Function0<Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body runs when q returns true. The second argument is false only when the
                // bits 0x11 of changed equal 16. For example, changed = 0x10 gives 16 and passes
                // false, while changed = 0x11 gives 17 and passes true. When q returns false, F is
                // called instead and the body is skipped.
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    PermissionDialogContentKt.PermissionDialogContent(title, message, actionLabel, onConfirm, onDismiss, composer, 0)
                } else {
                    composer.F()
                }
            }
            1 -> {
                // Variant 1 is a plain callback, not a composable: p1, p2 and p3 are three
                // strings, and no Composer is involved.
                val analyticsViewModel = third as AnalyticsViewModel
                val eventName = first as String
                val eventValue = second as String
                val onNavigate = fourth as Function3<String, String, String, Any?>
                val clicked = fifth as MutableState<Boolean>
                val vmKey = p1 as String
                val parentEntry = p2 as String
                val moduleName = p3 as String
                // The click is tracked and clicked is set to true before onNavigate runs, so both
                // have happened even if navigation then throws.
                analyticsViewModel.trackClick(eventName, eventValue)
                clicked.value = true
                // The three invocation arguments are passed through unchanged and in the same
                // order.
                onNavigate.invoke(vmKey, parentEntry, moduleName)
            }
            2 -> {
                // Variant 2 draws two action menu items whose labels, icons and callbacks depend
                // on the ordinal of state.
                val state = first as SuggestState
                val onDismiss = fourth as Function0<Unit>
                val onSuggestMore = fifth as Function0<Unit>
                val onSuggestLess = second as Function0<Unit>
                val onUndoSuggestion = third as Function0<Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    // Ordinal 0 shows suggest more and suggest less with outline icons. Ordinal 1
                    // replaces the first item with undo suggest more and a filled icon. Ordinal 2
                    // replaces the second item with undo suggest less and a filled icon. Both undo
                    // items call onUndoSuggestion.
                    when (state.ordinal) {
                        0 -> {
                            composer.N(-1989482019)
                            val moreLabel = StringResources_androidKt.b(composer, R.string.suggest_more)
                            // Kotlin's or on Booleans does not short-circuit, so both M checks run
                            // on every pass. The action is rebuilt if either check is true.
                            val moreChanged = composer.M(onDismiss) or composer.M(onSuggestMore)
                            var moreAction = composer.y()
                            if (moreChanged || moreAction === empty) {
                                // ActionClickLambda captures onDismiss together with the item's
                                // own action. The last argument, 0 to 5, is different for each of
                                // the six menu items across the three branches.
                                moreAction = ActionClickLambda(onDismiss, onSuggestMore, 0)
                                composer.r(moreAction)
                            }
                            VideoActionBarKt.ActionMenuItem(R.drawable.icon_suggestmore_outline, 0, composer, moreLabel, moreAction as Function0<Unit>)
                            val lessLabel = StringResources_androidKt.b(composer, R.string.suggest_less)
                            val lessChanged = composer.M(onDismiss) or composer.M(onSuggestLess)
                            var lessAction = composer.y()
                            if (lessChanged || lessAction === empty) {
                                lessAction = ActionClickLambda(onDismiss, onSuggestLess, 1)
                                composer.r(lessAction)
                            }
                            VideoActionBarKt.ActionMenuItem(R.drawable.icon_suggestless_outlined, 0, composer, lessLabel, lessAction as Function0<Unit>)
                            composer.H()
                        }
                        1 -> {
                            // Here the first item captures onUndoSuggestion under index 2, while
                            // the second keeps onSuggestLess under index 3.
                            composer.N(-1988813287)
                            val moreLabel = StringResources_androidKt.b(composer, R.string.undo_suggest_more)
                            val moreChanged = composer.M(onDismiss) or composer.M(onUndoSuggestion)
                            var moreAction = composer.y()
                            if (moreChanged || moreAction === empty) {
                                moreAction = ActionClickLambda(onDismiss, onUndoSuggestion, 2)
                                composer.r(moreAction)
                            }
                            VideoActionBarKt.ActionMenuItem(R.drawable.icon_suggestmore_filled, 0, composer, moreLabel, moreAction as Function0<Unit>)
                            // The second label stays suggest_less in this branch; only the first
                            // item uses an undo string.
                            val lessLabel = StringResources_androidKt.b(composer, R.string.suggest_less)
                            val lessChanged = composer.M(onDismiss) or composer.M(onSuggestLess)
                            var lessAction = composer.y()
                            if (lessChanged || lessAction === empty) {
                                lessAction = ActionClickLambda(onDismiss, onSuggestLess, 3)
                                composer.r(lessAction)
                            }
                            VideoActionBarKt.ActionMenuItem(R.drawable.icon_suggestless_outlined, 0, composer, lessLabel, lessAction as Function0<Unit>)
                            composer.H()
                        }
                        2 -> {
                            // Mirror of ordinal 1: the first item is the plain suggest more
                            // action, and the second becomes undo suggest less with the filled
                            // icon.
                            composer.N(-1988140742)
                            val moreLabel = StringResources_androidKt.b(composer, R.string.suggest_more)
                            val moreChanged = composer.M(onDismiss) or composer.M(onSuggestMore)
                            var moreAction = composer.y()
                            if (moreChanged || moreAction === empty) {
                                moreAction = ActionClickLambda(onDismiss, onSuggestMore, 4)
                                composer.r(moreAction)
                            }
                            VideoActionBarKt.ActionMenuItem(R.drawable.icon_suggestmore_outline, 0, composer, moreLabel, moreAction as Function0<Unit>)
                            val lessLabel = StringResources_androidKt.b(composer, R.string.undo_suggest_less)
                            val lessChanged = composer.M(onDismiss) or composer.M(onUndoSuggestion)
                            var lessAction = composer.y()
                            if (lessChanged || lessAction === empty) {
                                lessAction = ActionClickLambda(onDismiss, onUndoSuggestion, 5)
                                composer.r(lessAction)
                            }
                            VideoActionBarKt.ActionMenuItem(R.drawable.icon_suggestless_filled, 0, composer, lessLabel, lessAction as Function0<Unit>)
                            composer.H()
                        }
                        else -> {
                            // An ordinal outside 0 to 2 calls N and H with no items between them
                            // and then throws NoWhenBranchMatchedException.
                            composer.N(351465034)
                            composer.H()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                } else {
                    composer.F()
                }
            }
            3 -> {
                // Only isExpanded is read from the PermissionUiState, so its other fields do not
                // affect this section.
                val isExpanded = (first as PermissionUiState).isExpanded
                val onToggleExpanded = fourth as Function0<Unit>
                val topics = second as List<Any?>
                val selectedTopics = third as Set<Any?>
                val onTopicToggled = fifth as Function2<Any?, Any?, Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    // The header is drawn whether or not the section is expanded, and it receives
                    // onToggleExpanded and the current isExpanded.
                    MoreTopicsHeaderKt.MoreTopicsHeader(0, composer, null, onToggleExpanded, isExpanded)
                    // Topics show only when the section is expanded and the list is non-empty. For
                    // example, an expanded section with zero topics shows the header alone, with
                    // no spacer.
                    if (isExpanded && !topics.isEmpty()) {
                        composer.N(-1182308615)
                        SpacerKt.a(composer, SizeKt.h(Modifier, AppSpacing.medium))
                        MoreTopicsKt.MoreTopics(topics, selectedTopics, onTopicToggled, composer, 0)
                    } else {
                        // The collapsed or empty path calls N with a different key, and both paths
                        // reach the shared H call below.
                        composer.N(-1185935925)
                    }
                    composer.H()
                } else {
                    composer.F()
                }
            }
            4 -> {
                // Variant 4 forwards to ProfileContent. Its slots are out of order: state is in
                // third, intents in fifth, onBack in fourth, and the two strings in first and
                // second.
                val state = third as ProfileContentState
                val intents = fifth as ProfileContentIntents
                val onBack = fourth as Function0<Unit>
                val primaryText = first as String
                val secondaryText = second as String
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    ProfileContentKt.ProfileContent(state, intents, onBack, primaryText, secondaryText, composer, 0)
                } else {
                    composer.F()
                }
            }
            // Variant 5 passes p1 as the ColumnScope receiver and forwards p2 and p3 unchanged. It
            // skips the q check that most other branches make.
            5 -> {
                // The bookmarks section (feature/profile/ui/screen/bookmark).
                BookmarksSectionKt.BookmarksSection(
                    p1 as ColumnScope, first as PreferencesManager, second as Function2<Any?, Any?, Unit>,
                    third as MutableState<Boolean>, fourth as MutableState<Boolean>, fifth as MutableState<List<Map<String, Any?>>>,
                    p2 as Composer, p3 as Int
                )
            }
            6 -> {
                // The weather tab's story carousel, as WeatherStoryCarousel shows it.
                // modules must be an ArrayList. Only the single element returned by
                // CollectionsKt.E is shown.
                val modules = first as ArrayList<Any?>
                // onCardClick takes three arguments, onMoreClick one and onBookmark two; all three
                // are passed to DorrinoCarousel untouched.
                val onCardClick = second as Function3<Any?, Any?, Any?, Unit>
                val onMoreClick = third as Function1<Any?, Unit>
                val onBookmark = fourth as Function2<Any?, Any?, Unit>
                val analyticsViewModel = fifth as AnalyticsViewModel
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    // A null result from E leaves module null, and every value derived below falls
                    // back. header and moduleName become empty strings, cards becomes an empty
                    // list, and the layout type comes from toContentListLayoutType(null).
                    val module = CollectionsKt.E(modules) as Module?
                    DividerKt.a(PaddingKt.f(Modifier, AppSpacing.medium), 0.0f, 0L, composer, 0, 6)
                    val header = module?.header ?: ""
                    // Content items are converted with toCarouselCardModel in list order. A null
                    // contentList gives no cards instead of failing.
                    val cards = module?.contentList?.map { CarouselCardModelKt.toCarouselCardModel(it) } ?: emptyList()
                    val layoutType = ContentListLayoutKt.toContentListLayoutType(module?.contentListLayoutType)
                    val moduleName = module?.moduleName ?: ""
                    // The impression callback depends only on analyticsViewModel. It is rebuilt
                    // when A returns true for that argument or when the stored value is empty.
                    val analyticsChanged = composer.A(analyticsViewModel)
                    var onCardImpression = composer.y()
                    if (analyticsChanged || onCardImpression === empty) {
                        onCardImpression = CarouselCardClickLambda(analyticsViewModel, 0)
                        composer.r(onCardImpression)
                    }
                    DorrinoCarouselKt.DorrinoCarousel(
                        layoutType, null, header, cards, moduleName, onCardClick, onMoreClick, null, onBookmark,
                        onCardImpression as Function5<Any?, Any?, Any?, Any?, Any?, Unit>, composer, 0, 130
                    )
                } else {
                    composer.F()
                }
            }
            7 -> {
                // Variant 7 draws one given module instead of picking one from a list. module is
                // cast as non-null, so a null second slot fails here, while a null header shows as
                // an empty title.
                val header = first as String?
                val module = second as Module
                val onCardClick = third as Function3<Any?, Any?, Any?, Unit>
                val onMoreClick = fourth as Function1<Any?, Unit>
                val onBookmark = fifth as Function2<Any?, Any?, Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val title = header ?: ""
                    // A module with no contentList yields an empty card list.
                    val cards = module.contentList?.map { CarouselCardModelKt.toCarouselCardModel(it) } ?: emptyList()
                    val layoutType = ContentListLayoutKt.toContentListLayoutType(module.contentListLayoutType)
                    val moduleName = module.moduleName
                    // Unlike variant 6, this passes null where the impression callback goes and
                    // draws no divider first.
                    DorrinoCarouselKt.DorrinoCarousel(
                        layoutType, null, title, cards, moduleName ?: "", onCardClick,
                        onMoreClick, null, onBookmark, null, composer, 0, 642
                    )
                } else {
                    composer.F()
                }
            }
            8 -> {
                // Variant 8 has no q check and never reads p3, so it lays out its content on every
                // call. p1 is the alert being shown.
                val onClose = fourth as Function0<Unit>
                val titleStart = first as String?
                val titleEnd = second as String?
                val analyticsViewModel = third as AnalyticsViewModel
                val alerts = fifth as ArrayList<Any?>
                val alert = p1 as WeatherAlertUiModel
                val composer = p2 as Composer
                // The same SizeKt.c value is the base for both the outer box modifier and the
                // inner column modifier.
                val fillMaxSize = SizeKt.c
                val screenModifier = WindowInsetsPadding_androidKt.b(WindowInsetsPadding_androidKt.a(fillMaxSize))
                val rectangle = RectangleShapeKt.a
                val boxModifier = BackgroundKt.b(screenModifier, AppColors.screenBackground, rectangle)
                // The box node below is set up the same way as every node in this class: collect
                // the policy, key hash, locals and materialized modifier, then push them onto the
                // node through Updater.
                val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
                val boxKeyHash = composer.m().hashCode()
                val boxLocals = composer.o()
                val boxMaterialized = ComposedModifierKt.d(composer, boxModifier)
                val nodeFactory = ComposeUiNode.Companion.b
                // When j returns null, ComposablesKt.b is called and a NullPointerException is
                // thrown, so nothing after this point runs.
                if (composer.j() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.D()
                // f decides whether E is called with nodeFactory or p is called instead.
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.p()
                }
                // For each node, the Updater calls run in this order: measure policy, locals, key
                // hash, the apply key hash step, then the materialized modifier. Later nodes in
                // this branch reuse these same setter values.
                val setMeasurePolicy = ComposeUiNode.Companion.f
                Updater.d(composer, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.e
                Updater.d(composer, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.Companion.g
                Updater.a(composer, boxKeyHash, setKeyHash)
                val applyKeyHash = ComposeUiNode.Companion.h
                Updater.c(composer, applyKeyHash)
                val setModifier = ComposeUiNode.Companion.d
                Updater.d(composer, boxMaterialized, setModifier)
                // The column inside the box gets its own content background and insets padding
                // over the same full-size base.
                val columnModifier = WindowInsetsPadding_androidKt.b(BackgroundKt.b(fillMaxSize, AppColors.contentBackground, rectangle))
                val columnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 6)
                val columnKeyHash = composer.m().hashCode()
                val columnLocals = composer.o()
                val columnMaterialized = ComposedModifierKt.d(composer, columnModifier)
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
                Updater.d(composer, columnPolicy, setMeasurePolicy)
                Updater.d(composer, columnLocals, setLocals)
                Updater.a(composer, columnKeyHash, setKeyHash)
                Updater.c(composer, applyKeyHash)
                Updater.d(composer, columnMaterialized, setModifier)
                // The close handler captures only onClose, so it is rebuilt only when M returns
                // true for onClose or when the stored value is empty.
                val closeChanged = composer.M(onClose)
                var closeAction = composer.y()
                if (closeChanged || closeAction === empty) {
                    closeAction = ClickHandler(onClose, 19)
                    composer.r(closeAction)
                }
                NewWeatherAlertsHeaderKt.NewWeatherAlertsHeader(0, composer, closeAction as Function0<Unit>)
                // The heading joins the two title parts with a single space; for example, "New"
                // and "Alerts" give "New Alerts".
                val heading = "$titleStart $titleEnd"
                val horizontalSpacing = AppSpacing.medium
                val headingTop = AppSpacing.large
                HeadingsKt.Heading(0, 0, 0L, composer, PaddingKt.j(Modifier, horizontalSpacing, headingTop, 0.0f, 0.0f, 12), heading)
                // horizontalSpacing is used for three of the list padding values and for the item
                // gap below; AppSpacing.xLarge fills the remaining padding value.
                val listModifier = PaddingKt.i(Modifier, horizontalSpacing, AppSpacing.xLarge, horizontalSpacing, horizontalSpacing)
                val itemSpacing = Arrangement.h(horizontalSpacing)
                val contentPadding = PaddingKt.a(1, 0.0f)
                // The list content is rebuilt when A returns true for any of alert,
                // analyticsViewModel or alerts. All three checks run because or does not
                // short-circuit.
                val listChanged = composer.A(alert) or composer.A(analyticsViewModel) or composer.A(alerts)
                var listContent = composer.y()
                if (listChanged || listContent === empty) {
                    listContent = androidx.compose.foundation.gestures.MergedHandlerLambda(alert, analyticsViewModel, alerts, 27)
                    composer.r(listContent)
                }
                LazyDslKt.a(
                    listModifier, null, contentPadding, itemSpacing, null, null, false, null,
                    listContent as Function1<Any?, Unit>, composer, 0, 490
                )
                // Two s calls follow the two nested node setups above: the box, and the column
                // inside it.
                composer.s()
                composer.s()
            }
            9 -> {
                // Variant 9 lays out a search row. It holds a search icon button, then a weighted
                // box. The box contains a full-width row for the inner text field and a second row
                // placed with centerEnd for the clear button.
                val onSearch = second as Function1<Any?, Unit>
                val query = first as String
                val keyboardController = third as SoftwareKeyboardController?
                val onQueryChange = fifth as Function1<Any?, Unit>
                val onCleared = fourth as Function0<Unit>
                // p1 is the inner text field composable supplied by the caller. It is invoked
                // below with its own slice of the change flags.
                val innerTextField = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the bits 6 of changed are clear, the flags are completed from
                // A(innerTextField): true adds 4, false adds 2. For example, changed = 16 becomes
                // 20 or 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.A(innerTextField)) 4 else 2)
                }
                // The mask here is 0x13, so the bits added above take part. With changed = 18 the
                // masked value is 18 and false is passed; with changed = 20 it is 16 and true is
                // passed.
                if (composer.q(changed and 1, (changed and 0x13) != 18)) {
                    val start = Arrangement.a
                    val centerVertically = Alignment.Companion.k
                    // The outer row uses start arrangement and vertical centering. The text field
                    // row further down builds its policy from the same inputs.
                    val rowPolicy = RowKt.a(start, centerVertically, composer, 48)
                    val rowKeyHash = composer.m().hashCode()
                    val rowLocals = composer.o()
                    val rowMaterialized = ComposedModifierKt.d(composer, Modifier)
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
                    Updater.d(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.e
                    Updater.d(composer, rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.g
                    Updater.a(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = ComposeUiNode.Companion.h
                    Updater.c(composer, applyKeyHash)
                    val setModifier = ComposeUiNode.Companion.d
                    Updater.d(composer, rowMaterialized, setModifier)
                    // query is one of the checked inputs, so a search action built for earlier
                    // text is replaced when M returns true for query. keyboardController is
                    // captured as well and may be null.
                    val searchChanged = composer.M(onSearch) or composer.M(query) or composer.M(keyboardController)
                    var searchAction = composer.y()
                    if (searchChanged || searchAction === empty) {
                        searchAction = androidx.compose.foundation.gestures.f(onSearch, query, keyboardController, 18)
                        composer.r(searchAction)
                    }
                    // This button's icon content comes from
                    // ComposableSingletons$LocationSearchBarKt.a; the clear button further down
                    // uses .b.
                    IconButtonKt.a(
                        searchAction as Function0<Unit>, null, false, null, null,
                        `ComposableSingletons$LocationSearchBarKt`.a, composer, 1572864, 62
                    )
                    // weightedModifier is built through RowScopeInstance with a weight of 1.0f,
                    // inside the row opened above.
                    val weightedModifier = RowScopeInstance.a.c(Modifier, 1.0f)
                    val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
                    val boxKeyHash = composer.m().hashCode()
                    val boxLocals = composer.o()
                    val boxMaterialized = ComposedModifierKt.d(composer, weightedModifier)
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
                    Updater.d(composer, boxPolicy, setMeasurePolicy)
                    Updater.d(composer, boxLocals, setLocals)
                    Updater.a(composer, boxKeyHash, setKeyHash)
                    Updater.c(composer, applyKeyHash)
                    Updater.d(composer, boxMaterialized, setModifier)
                    val fieldModifier = SizeKt.c(Modifier, 1.0f)
                    val fieldPolicy = RowKt.a(start, centerVertically, composer, 48)
                    val fieldKeyHash = composer.m().hashCode()
                    val fieldLocals = composer.o()
                    val fieldMaterialized = ComposedModifierKt.d(composer, fieldModifier)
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
                    Updater.d(composer, fieldPolicy, setMeasurePolicy)
                    Updater.d(composer, fieldLocals, setLocals)
                    Updater.a(composer, fieldKeyHash, setKeyHash)
                    Updater.c(composer, applyKeyHash)
                    Updater.d(composer, fieldMaterialized, setModifier)
                    // Only the bits 0xe of changed are passed on, and these include the 4 or 2
                    // added above. For example, changed = 20 passes 4.
                    innerTextField.invoke(composer, changed and 0xe)
                    composer.s()
                    val centerEnd = Alignment.Companion.f
                    // The clear area's modifier is built from centerEnd through BoxScopeInstance.
                    // Its row uses Alignment.Companion.j with flags 0, unlike the 48 passed for
                    // the other rows.
                    val clearModifier = BoxScopeInstance.a.f(Modifier, centerEnd)
                    val clearPolicy = RowKt.a(start, Alignment.Companion.j, composer, 0)
                    val clearKeyHash = composer.m().hashCode()
                    val clearLocals = composer.o()
                    val clearMaterialized = ComposedModifierKt.d(composer, clearModifier)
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
                    Updater.d(composer, clearPolicy, setMeasurePolicy)
                    Updater.d(composer, clearLocals, setLocals)
                    Updater.a(composer, clearKeyHash, setKeyHash)
                    Updater.c(composer, applyKeyHash)
                    Updater.d(composer, clearMaterialized, setModifier)
                    // The clear button only shows while there is text to clear.
                    if (query.length > 0) {
                        composer.N(-1442028023)
                        // The clear action captures onCleared and onQueryChange but not query, so
                        // typing alone does not rebuild it.
                        val clearChanged = composer.M(onQueryChange) or composer.M(onCleared)
                        var clearAction = composer.y()
                        if (clearChanged || clearAction === empty) {
                            clearAction = LocationSearchClickLambda(0, onCleared, onQueryChange)
                            composer.r(clearAction)
                        }
                        IconButtonKt.a(
                            clearAction as Function0<Unit>, null, false, null, null,
                            `ComposableSingletons$LocationSearchBarKt`.b, composer, 1572864, 62
                        )
                    } else {
                        // With an empty query, this path only calls N under another key; both
                        // paths meet at the H call below.
                        composer.N(-1452360943)
                    }
                    composer.H()
                    // Three s calls follow the three node setups still open: the clear row, the
                    // weighted box and the outer row.
                    composer.s()
                    composer.s()
                    composer.s()
                } else {
                    composer.F()
                }
            }
            10 -> {
                // Variant 10 shows a title and five buttons. In display order, their click
                // handlers come from fourth, fifth, first, second and third, matching the
                // constructor for this variant.
                val onColorTokens = fourth as Function0<Unit>
                val onFontSizeTokens = fifth as Function0<Unit>
                val onGradientTokens = first as Function0<Unit>
                val onSpacingTokens = second as Function0<Unit>
                val onTypographyTokens = third as Function0<Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    val columnModifier = PaddingKt.j(SizeKt.c, 0.0f, AppSpacing.xxLarge, 0.0f, 0.0f, 13)
                    val start = Arrangement.a
                    val columnPolicy = ColumnKt.a(Arrangement.h(AppSpacing.xLarge), Alignment.Companion.n, composer, 48)
                    val columnKeyHash = composer.m().hashCode()
                    val columnLocals = composer.o()
                    val columnMaterialized = ComposedModifierKt.d(composer, columnModifier)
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
                    Updater.d(composer, columnPolicy, ComposeUiNode.Companion.f)
                    Updater.d(composer, columnLocals, ComposeUiNode.Companion.e)
                    Updater.a(composer, columnKeyHash, ComposeUiNode.Companion.g)
                    Updater.c(composer, ComposeUiNode.Companion.h)
                    Updater.d(composer, columnMaterialized, ComposeUiNode.Companion.d)
                    // The title and all button labels are fixed English strings, not string
                    // resources.
                    TitleHeaderKt.TitleHeader("App Tokens", null, 3, composer, 6, 2)
                    DestructiveOutlinedButtonKt.DestructiveOutlinedButton("Color Tokens", onColorTokens, null, false, composer, 6, 12)
                    PrimaryFilledButtonKt.PrimaryFilledButton(
                        "FontSize Tokens", onFontSizeTokens, null, false, 0L, 0L, 0L, 0L, 0.0f, 0.0f,
                        null, composer, 6, 2044
                    )
                    SecondaryOutlinedButtonKt.SecondaryOutlinedButton("Gradient Tokens", onGradientTokens, null, false, 0L, composer, 6, 28)
                    TertiaryTextButtonKt.TertiaryTextButton(
                        "Spacing Tokens", onSpacingTokens, null, false, 0L, 0.0f, 0.0f, null, composer,
                        6, 252
                    )
                    // The Typography Tokens button uses the same destructive outlined style as the
                    // Color Tokens button.
                    DestructiveOutlinedButtonKt.DestructiveOutlinedButton("Typography Tokens", onTypographyTokens, null, false, composer, 6, 12)
                    // A single s call follows the single column opened above.
                    composer.s()
                } else {
                    composer.F()
                }
            }
            else -> {
                // Reached by variant 11 and by any variant without its own branch. It draws each
                // element of items.value through itemContent and marks the elements equal to
                // selectedItem.value.
                val items = first as State<*>
                val itemContent = second as ComposableLambdaImpl
                val selectedItem = third as State<*>
                val onItemSelected = fifth as Function1<Any?, Unit>
                val onDismiss = fourth as Function0<Unit>
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.q(changed and 1, (changed and 0x11) != 16)) {
                    // items.value must be Iterable or the cast throws. An empty collection draws
                    // nothing, and elements are drawn in iteration order.
                    for (item in items.value as Iterable<*>) {
                        // Selection is decided by equals, so duplicates of the selected value are
                        // all marked. For example, items [a, b, a] with a selected give true,
                        // false, true.
                        val isSelected = item == selectedItem.value
                        // The y and r step runs once per element inside the loop. The handler it
                        // builds captures only onItemSelected and onDismiss, not the element.
                        val selectChanged = composer.M(onItemSelected) or composer.M(onDismiss)
                        var onSelect = composer.y()
                        if (selectChanged || onSelect === empty) {
                            onSelect = ToggleChangedHandler(onItemSelected, onDismiss, 26)
                            composer.r(onSelect)
                        }
                        // itemContent receives the element, whether it is selected, and the shared
                        // handler. Because the handler does not capture the element, the element
                        // must reach it as the handler's argument.
                        itemContent.p(item, isSelected, onSelect as Function1<Any?, Unit>, composer, 0)
                    }
                } else {
                    composer.F()
                }
            }
        }
        // Any branch that does not throw ends here, so a completed call returns Unit.
        return Unit
    }

    /**
     * Variant 1 slots: analyticsViewModel goes to third, eventName to first, eventValue to second,
     * onNavigate to fourth and clicked to fifth.
     */
    constructor(
        analyticsViewModel: AnalyticsViewModel?,
        eventName: String?,
        eventValue: String?,
        onNavigate: Function3<*, *, *, *>?,
        clicked: MutableState<*>?
    ) {
        variant = 1
        this.third = analyticsViewModel
        this.first = eventName
        this.second = eventValue
        this.fourth = onNavigate
        this.fifth = clicked
    }

    /**
     * Variant 2 slots: state goes to first, onDismiss to fourth, onSuggestMore to fifth,
     * onSuggestLess to second and onUndoSuggestion to third.
     */
    constructor(
        state: SuggestState?,
        onDismiss: Function0<*>?,
        onSuggestMore: Function0<*>?,
        onSuggestLess: Function0<*>?,
        onUndoSuggestion: Function0<*>?
    ) {
        variant = 2
        this.first = state
        this.fourth = onDismiss
        this.fifth = onSuggestMore
        this.second = onSuggestLess
        this.third = onUndoSuggestion
    }

    /**
     * Variant 3 slots. The whole uiState is stored, although branch 3 reads only isExpanded.
     */
    constructor(
        uiState: PermissionUiState?,
        onToggleExpanded: Function0<*>?,
        topics: List<*>?,
        selectedTopics: Set<*>?,
        onTopicToggled: Function2<*, *, *>?
    ) {
        variant = 3
        this.first = uiState
        this.fourth = onToggleExpanded
        this.second = topics
        this.third = selectedTopics
        this.fifth = onTopicToggled
    }

    /**
     * Variant 4 slots, matching the casts in branch 4.
     */
    constructor(
        state: ProfileContentState?,
        intents: ProfileContentIntents?,
        onBack: Function0<*>?,
        primaryText: String?,
        secondaryText: String?
    ) {
        variant = 4
        this.third = state
        this.fifth = intents
        this.fourth = onBack
        this.first = primaryText
        this.second = secondaryText
    }

    /**
     * Takes the slots in order plus the variant. It is the only way to build variants 0, 5, 6 and
     * 7, so the caller must place each value in the slot its branch casts.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Variant 8 slots. alerts must be an ArrayList, because branch 8 casts fifth to ArrayList.
     */
    constructor(
        onClose: Function0<*>?,
        titleStart: String?,
        titleEnd: String?,
        analyticsViewModel: AnalyticsViewModel?,
        alerts: ArrayList<*>?
    ) {
        variant = 8
        this.fourth = onClose
        this.first = titleStart
        this.second = titleEnd
        this.third = analyticsViewModel
        this.fifth = alerts
    }

    /**
     * Variant 10 slots. The handlers are spread across the slots out of order, starting with
     * fourth, and branch 10 reads them back in the same layout.
     */
    constructor(
        onColorTokens: Function0<*>?,
        onFontSizeTokens: Function0<*>?,
        onGradientTokens: Function0<*>?,
        onSpacingTokens: Function0<*>?,
        onTypographyTokens: Function0<*>?
    ) {
        variant = 10
        this.fourth = onColorTokens
        this.fifth = onFontSizeTokens
        this.first = onGradientTokens
        this.second = onSpacingTokens
        this.third = onTypographyTokens
    }

    /**
     * Variant 9 slots: query goes to first and onSearch to second. keyboardController may be null,
     * since branch 9 casts it to a nullable type.
     */
    constructor(
        onSearch: Function1<*, *>?,
        query: String?,
        keyboardController: SoftwareKeyboardController?,
        onQueryChange: Function1<*, *>?,
        onCleared: Function0<*>?
    ) {
        variant = 9
        this.second = onSearch
        this.first = query
        this.third = keyboardController
        this.fifth = onQueryChange
        this.fourth = onCleared
    }
}
