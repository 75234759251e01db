/*
 * Composes one of two screens, chosen by the kind that each constructor fixes. Kind 0 hands the
 * stored article id, type, content, snackbar host state, bottom bar flag, view models, logger and
 * action callback to FullViewScreenKt.ProcessBookmarkAndShowSnackBar. Kind 1 builds a column
 * holding a drag handle, a clickable close icon and a lazy list. The fields are typed Object and
 * shared by both kinds, so kind 1 keeps its callbacks and state in fields named for the article
 * case, and invoke casts them back by kind. invoke takes a Composer and an Integer changed mask as
 * its two arguments.
 */
package com.dorrino.na.feature.article.ui.screen;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.f1_2;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.dorrino.na.core.common.state.MviViewModel;
import com.dorrino.na.core.designsystem.components.dialogs.BottomSheetDragHandleKt;
import com.dorrino.na.core.designsystem.tokens.AppColors;
import com.dorrino.na.core.designsystem.tokens.AppSpacing;
import com.dorrino.na.core.domain.entity.content.full.FullContentModel;
import com.dorrino.na.core.domain.logger.Logger;
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel;
import com.dorrino.na.core.ui.viewmodel.preferences.PreferencesViewModel;
import com.dorrino.na.feature.profile.ui.screen.bookmark.ClickHandler;
import com.dorrino.na.feature.weather.ui.screen.location.user.UserLocationViewModel;
import com.dorrino.na.feature.weather.ui.screen.location.user.state.LocationUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Variant 0 composes the full article screen content; variant 1 composes the location bottom sheet.
public final class ScreenContentBuilder implements Function2 {
    public final int kind;
    public final Object contentId;
    public final Object contentUrl;
    public final Object content;
    public final Object snackbarHostState;
    public final boolean showBottomBar;
    public final MviViewModel viewModel;
    public final Object preferencesViewModel;
    public final Object logger;
    public final Function1 onAction;

    /**
     * Fixes kind to 0 whatever is passed as variant, so instances built here always take the
     * article branch of invoke.
     */
    public ScreenContentBuilder(String contentId, String contentUrl, FullContentModel content, SnackbarHostState snackbarHostState, boolean showBottomBar, FullViewViewModel viewModel, PreferencesViewModel preferencesViewModel, Logger logger, Function1 onAction, int variant) {
        this.kind = 0;
        this.contentId = contentId;
        this.contentUrl = contentUrl;
        this.content = content;
        this.snackbarHostState = snackbarHostState;
        this.showBottomBar = showBottomBar;
        this.viewModel = viewModel;
        this.preferencesViewModel = preferencesViewModel;
        this.logger = logger;
        this.onAction = onAction;
    }
    /**
     * Fixes kind to 1 and stores each argument by position, not by name: closeAction in contentId,
     * rootModifier in contentUrl, onBackPressed in content, locationModel in snackbarHostState,
     * onVisible in preferencesViewModel and sheetState in logger. The default branch of invoke
     * casts them back in the same pairs, so both places must change together.
     */
    public ScreenContentBuilder(final Function0 closeAction, final Modifier rootModifier, final Function0 onBackPressed, final LocationUiModel locationModel, final Function1 onAction, final UserLocationViewModel viewModel, final boolean showBottomBar, final Function0 onVisible, final MutableState sheetState) {
        this.kind = 1;
        this.contentId = closeAction;
        this.contentUrl = rootModifier;
        this.content = onBackPressed;
        this.snackbarHostState = locationModel;
        this.onAction = onAction;
        this.viewModel = viewModel;
        this.showBottomBar = showBottomBar;
        this.preferencesViewModel = onVisible;
        this.logger = sheetState;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.kind) {
            case 0:
                String contentId = (String) this.contentId;
                String contentType = (String) this.contentUrl;
                FullContentModel content = (FullContentModel) this.content;
                SnackbarHostState snackbarHostState = (SnackbarHostState) this.snackbarHostState;
                FullViewViewModel viewModel = (FullViewViewModel) this.viewModel;
                PreferencesViewModel preferencesViewModel = (PreferencesViewModel) this.preferencesViewModel;
                Logger logger = (Logger) this.logger;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).getClass();
                int changedFlags = RecomposeScopeImplKt.a(103025665);
                FullViewScreenKt.ProcessBookmarkAndShowSnackBar(contentId, contentType, content, snackbarHostState, this.showBottomBar, viewModel, preferencesViewModel, logger, this.onAction, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Function0 closeAction = (Function0) this.contentId;
                Modifier rootModifier = (Modifier) this.contentUrl;
                Function0 onBackPressed = (Function0) this.content;
                LocationUiModel locationModel = (LocationUiModel) this.snackbarHostState;
                UserLocationViewModel locationViewModel = (UserLocationViewModel) this.viewModel;
                Function0 onVisible = (Function0) this.preferencesViewModel;
                MutableState sheetState = (MutableState) this.logger;
                Composer composer2 = (Composer) composerValue;
                int changed = ((Integer) changedValue).intValue();
                // Both arguments come from the changed mask: changed = 2 gives 0 and false,
                // changed = 3 gives 1 and true, and changed = 0 gives 0 and true. When the call
                // returns false nothing is built, and only composer2.F() runs.
                if (composer2.q(changed & 1, (changed & 3) != 2)) {
                    Modifier fillModifier = SizeKt.c;
                    // Built inside out: medium spacing padding on Modifier.Companion.i, then the
                    // fill modifier joined with then, then the sheet background colour with a
                    // shape using the sheet corner radius, then a second medium spacing padding.
                    Modifier sheetModifier = PaddingKt.h(BackgroundKt.b(PaddingKt.j(Modifier.Companion.i, 0.0f, AppSpacing.medium, 0.0f, 0.0f, 13).then(fillModifier), AppColors.sheetBackground, RoundedCornerShapeKt.e(AppSpacing.locationSheetCornerRadius, AppSpacing.locationSheetCornerRadius, 0.0f, 12)), AppSpacing.medium, 0.0f, 2);
                    ColumnMeasurePolicy measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.n, composer2, 48);
                    // Long.hashCode folds the 64-bit value into an int as its upper 32 bits XOR
                    // its lower 32 bits; for example 4294967297 (2^32 + 1) gives 1 XOR 1 = 0.
                    int id = Long.hashCode(composer2.m());
                    PersistentCompositionLocalMap currentCompositionLocalMap = composer2.o();
                    Modifier modifier = ComposedModifierKt.d(composer2, sheetModifier);
                    ComposeUiNode.S.getClass();
                    Function0 factory = ComposeUiNode.Companion.b;
                    // If composer2.j() returns null the method cannot go on: ComposablesKt.b() is
                    // called, and then throw null raises a NullPointerException.
                    if (composer2.j() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer2.D();
                    // composer2.f() decides whether the node factory is passed to E or whether p()
                    // is called instead; either way the Updater calls below follow.
                    if (composer2.f()) {
                        composer2.E(factory);
                    } else {
                        composer2.p();
                    }
                    // Each Updater call pairs one value gathered above (measure policy,
                    // composition local map, id or modifier) with a ComposeUiNode.Companion
                    // member, and all of them run before any child is emitted.
                    Updater.d(composer2, measurePolicy, ComposeUiNode.Companion.f);
                    Updater.d(composer2, currentCompositionLocalMap, ComposeUiNode.Companion.e);
                    Updater.a(composer2, id, ComposeUiNode.Companion.g);
                    Updater.c(composer2, ComposeUiNode.Companion.h);
                    Updater.d(composer2, modifier, ComposeUiNode.Companion.d);
                    BottomSheetDragHandleKt.b(null, composer2, 0);
                    SpacerKt.a(composer2, SizeKt.h(Modifier.Companion.i, AppSpacing.tightGap));
                    Painter painter = PainterResources_androidKt.a(com.doapps.android.mln.app.R.drawable.ic_bottomsheet_close, composer2, 0);
                    Modifier constrainedSize = SizeKt.p(Modifier.Companion.i, AppSpacing.iconSize);
                    // The close click handler is rebuilt only when M(closeAction) is true or y()
                    // returned the Composer.Companion.a marker, and the new object is handed to r;
                    // otherwise the object from y() is reused.
                    boolean changedClick = composer2.M(closeAction);
                    Object clickRedirection = composer2.y();
                    if (changedClick || clickRedirection == Composer.Companion.a) {
                        clickRedirection = new ClickHandler(closeAction, 29);
                        composer2.r(clickRedirection);
                    }
                    Modifier clickableContent = ClickableKt.d(constrainedSize, false, null, (Function0) clickRedirection, 15);
                    BiasAlignment.Horizontal horizontal = Alignment.Companion.m;
                    // The icon is tinted with the primary colour, carries the "Close Icon"
                    // description and is placed by the column scope using Alignment.Companion.m;
                    // its clicks reach closeAction through the handler above.
                    IconKt.a(painter, "Close Icon", ColumnScopeInstance.INSTANCE.align(clickableContent, horizontal), AppColors.primary, composer2, 56, 0);
                    SpacerKt.a(composer2, SizeKt.h(Modifier.Companion.i, AppSpacing.itemSpacing));
                    Modifier searchableList = SizeKt.f(rootModifier, 1.0f);
                    // The non-short-circuit | makes every M, A and b check on composer2 run on
                    // each pass, whatever the earlier ones return; any true result, or y()
                    // returning Composer.Companion.a, rebuilds the list content.
                    boolean changedLocation = composer2.M(onBackPressed) | composer2.A(locationModel);
                    Function1 onAction = this.onAction;
                    boolean changedCallbacks = changedLocation | composer2.M(onAction) | composer2.A(locationViewModel);
                    boolean showBottomBar = this.showBottomBar;
                    boolean inputsChanged = (changedCallbacks | composer2.b(showBottomBar)) | composer2.M(onVisible) | composer2.M(sheetState);
                    Object listContent = composer2.y();
                    if (inputsChanged || listContent == Composer.Companion.a) {
                        // The list content is an f1_2 built from the location model, the
                        // callbacks, the location view model, the bottom bar flag and the sheet
                        // state, and it goes to LazyDslKt.a as its Function1 argument.
                        listContent = new f1_2(locationModel, onBackPressed, onAction, locationViewModel, showBottomBar, onVisible, sheetState);
                        composer2.r(listContent);
                    }
                    LazyDslKt.a(searchableList, null, null, null, null, null, false, null, (Function1) listContent, composer2, 0, 510);
                    // s() is called only after every child, matching the D() call made before the
                    // column node was set up.
                    composer2.s();
                } else {
                    composer2.F();
                }
                return Unit.INSTANCE;
        }
    }
}
