/*
 * Draws one fixed-size icon from a captured Painter as a composable lambda whose variant depends
 * on kind: kind 0 tints it tertiary, kind 1 secondary, and any other value primary with a
 * description. The one-argument constructor defaults to kind 1. Each branch reads the Composer and
 * changed-flags integer passed to invoke, and either draws the icon or calls composer.F when
 * composer.q returns false.
 */
package com.dorrino.na.core.ui.components.verticalvideo.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.StringResources_androidKt;

import com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911.R;
import com.dorrino.na.core.designsystem.tokens.AppColors;
import com.dorrino.na.core.designsystem.tokens.AppSpacing;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VerticalVideoIconContent implements Function2 {
    /**
     * Any value other than 0 or 1 falls through to the default branch.
     */
    public final int kind;
    public final Painter painter;

    public VerticalVideoIconContent(Painter painter) {
        this.kind = 1;
        this.painter = painter;
    }

    public VerticalVideoIconContent(Painter painter, int kind) {
        this.kind = kind;
        this.painter = painter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerValue, Object changedValue) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                // The second argument is true unless the low two bits of changed equal 2; e.g.
                // changed 2 gives false, while changed 0 or 3 gives true.
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    Painter iconPainter = this.painter;
                    long tint = AppColors.iconTertiary;
                    Modifier.Companion companion = Modifier.Companion.i;
                    float size = AppSpacing.iconSize;
                    // Passes a null description, unlike the default branch.
                    IconKt.a(iconPainter, null, SizeKt.p(companion, size), tint, composer, 56, 0);
                    break;
                } else {
                    composer.F();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    Painter iconPainter = this.painter;
                    // Identical to kind 0 apart from this tint token.
                    long tint = AppColors.iconSecondary;
                    Modifier.Companion companion = Modifier.Companion.i;
                    float size = AppSpacing.iconSize;
                    IconKt.a(iconPainter, null, SizeKt.p(companion, size), tint, composer, 56, 0);
                    break;
                } else {
                    composer.F();
                    break;
                }
            }
            default: {
                Composer composer = (Composer) composerValue;
                int changed = ((Number) changedValue).intValue();
                if (composer.q(changed & 1, (changed & 3) != 2)) {
                    Painter iconPainter = this.painter;
                    // The only branch that passes a description, taken from the toggle_favorite
                    // string resource.
                    String description = StringResources_androidKt.b(composer, R.string.toggle_favorite);
                    Modifier modifier = SizeKt.p(Modifier.Companion.i, AppSpacing.iconSize);
                    long tint = AppColors.iconPrimary;
                    IconKt.a(iconPainter, description, modifier, tint, composer, 8, 0);
                    break;
                } else {
                    composer.F();
                    break;
                }
            }
        }
        // Every path, drawn or not, returns Unit, since the Function2 result carries no value.
        return Unit.INSTANCE;
    }
}
