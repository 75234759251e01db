/*
 * Supplies four composable contents for a pair of suggest-less and suggest-more controls, each
 * reflecting the Suggestions value in the captured dropdown state. Kind 0 draws the suggest-less
 * label, kind 1 the thumbs-down icon, kind 2 the suggest-more label, and any other kind the
 * thumbs-up icon. A label switches to its undo text when its own choice is active, and an icon
 * switches to its filled drawable in that same case. Every branch reads the composer and changed
 * flags given to invoke and calls composer.F instead of drawing when composer.q returns false.
 */
package com.dorrino.na.feature.article.ui.components;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R;
import com.dorrino.na.core.designsystem.theme.FontsKt;
import com.dorrino.na.core.designsystem.tokens.AppColors;
import com.dorrino.na.core.designsystem.util.Suggestions;
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuggestionButtonContent implements Function2 {
    /**
     * Values 0 to 2 select specific branches; every other value renders the thumbs-up icon.
     */
    public final int kind;
    /**
     * Its suggestion is read on each invoke, so the content follows whatever value the state holds
     * at that moment.
     */
    public final FullViewViewModel.DropdownState dropdownState;

    public SuggestionButtonContent(FullViewViewModel.DropdownState dropdownState, int kind) {
        this.kind = kind;
        this.dropdownState = dropdownState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        // Shared across branches; the label branches assign groupKey and textRes, the icon
        // branches assign painter.
        Painter painter;
        int groupKey;
        int textRes;
        int kind = this.kind;
        FullViewViewModel.DropdownState dropdownState = this.dropdownState;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    // An active SUGGEST_LESS shows undo_suggest_less; SUGGEST_MORE or any other
                    // value shows suggest_less.
                    if (dropdownState.suggestion == Suggestions.SUGGEST_LESS) {
                        // Each text choice pairs a distinct integer with its resource id, and both
                        // are passed on together in the next call.
                        groupKey = 1610181379;
                        textRes = R.string.undo_suggest_less;
                    } else {
                        groupKey = 1610344966;
                        textRes = R.string.suggest_less;
                    }
                    String text = com.google.android.gms.internal.ads.a_2.e(composer, groupKey, textRes, composer);
                    // Uses the same TextStyle arguments as the kind 2 label, so both labels look
                    // alike.
                    TextKt.c(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, new TextStyle(AppColors.textPrimary, TextUnitKt.c(13), FontWeight.q, FontsKt.getAppFontFamily(), 0L, 0, 0, TextUnitKt.b(19.24d), null, 16646104), composer, 0, 0, 131070);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    Suggestions suggestion = dropdownState.suggestion;
                    // Only SUGGEST_LESS gets the filled thumbs-down; SUGGEST_MORE and other values
                    // get the unfilled one. Each branch brackets its resource lookup with
                    // composer.N and composer.H using its own integer.
                    if (suggestion == Suggestions.SUGGEST_LESS) {
                        composer.N(-674231184);
                        painter = PainterResources_androidKt.a(R.drawable.ic_thumbs_down_filled, composer, 0);
                        composer.H();
                    } else if (suggestion == Suggestions.SUGGEST_MORE) {
                        composer.N(-674045618);
                        painter = PainterResources_androidKt.a(R.drawable.ic_thumbs_down_unfilled, composer, 0);
                        composer.H();
                    } else {
                        composer.N(-673919634);
                        painter = PainterResources_androidKt.a(R.drawable.ic_thumbs_down_unfilled, composer, 0);
                        composer.H();
                    }
                    long tint = AppColors.iconPrimary;
                    // The description is the suggest_less string whether the icon is filled or
                    // not.
                    IconKt.a(painter, StringResources_androidKt.b(composer, R.string.suggest_less), null, tint, composer, 8, 4);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    // Mirrors kind 0: an active SUGGEST_MORE shows undo_suggest_more, and anything
                    // else shows suggest_more.
                    if (dropdownState.suggestion == Suggestions.SUGGEST_MORE) {
                        groupKey = -1501330356;
                        textRes = R.string.undo_suggest_more;
                    } else {
                        groupKey = -1501166769;
                        textRes = R.string.suggest_more;
                    }
                    String text = com.google.android.gms.internal.ads.a_2.e(composer, groupKey, textRes, composer);
                    TextKt.c(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, new TextStyle(AppColors.textPrimary, TextUnitKt.c(13), FontWeight.q, FontsKt.getAppFontFamily(), 0L, 0, 0, TextUnitKt.b(19.24d), null, 16646104), composer, 0, 0, 131070);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    Suggestions suggestion = dropdownState.suggestion;
                    // Mirrors kind 1 with the roles swapped: only SUGGEST_MORE fills the
                    // thumbs-up, while SUGGEST_LESS and other values leave it unfilled.
                    if (suggestion == Suggestions.SUGGEST_MORE) {
                        composer.N(-1405347269);
                        painter = PainterResources_androidKt.a(R.drawable.ic_thumbs_up_filled, composer, 0);
                        composer.H();
                    } else if (suggestion == Suggestions.SUGGEST_LESS) {
                        composer.N(-1405163687);
                        painter = PainterResources_androidKt.a(R.drawable.ic_thumbs_up_unfilled, composer, 0);
                        composer.H();
                    } else {
                        composer.N(-1405039687);
                        painter = PainterResources_androidKt.a(R.drawable.ic_thumbs_up_unfilled, composer, 0);
                        composer.H();
                    }
                    long tint = AppColors.iconPrimary;
                    // Described with the suggest_more string regardless of fill state, matching
                    // the kind 2 label's base text.
                    IconKt.a(painter, StringResources_androidKt.b(composer, R.string.suggest_more), null, tint, composer, 8, 4);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
