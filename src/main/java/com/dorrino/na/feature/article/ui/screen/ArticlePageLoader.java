/*
 * Each time it is invoked while the stored State holds true, it sends the view model a request to
 * load an article page, built from the stored content id and type plus the fixed string "287";
 * while the State holds false, the call only returns Unit.
 */
package com.dorrino.na.feature.article.ui.screen;

import androidx.compose.runtime.State;

import com.dorrino.na.core.domain.entity.content.full.FullContentRequest;
import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel;
import com.dorrino.na.core.ui.viewmodel.full.state.FullViewUiAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Asks the view model for the article page while loading is enabled.
public final class ArticlePageLoader implements Function0<Unit> {
    public final int kind;
    public final FullViewViewModel viewModel;
    public final String contentId;
    public final String contentType;
    public final State loadEnabled;

    public ArticlePageLoader(FullViewViewModel fullViewViewModel, String contentId, String contentType, State state, int kind) {
        this.kind = kind;
        this.viewModel = fullViewViewModel;
        this.contentId = contentId;
        this.contentType = contentType;
        this.loadEnabled = state;
    }

    @Override
    public final Unit invoke() {
        // Kind 0 and every other kind take the same steps, and the flag is read at each call, so a
        // State change shows on the next invocation.
        switch (this.kind) {
            case 0:
                // The cast and unboxing throw if the State holds null or a non-Boolean value,
                // rather than skipping the load.
                if (((Boolean) this.loadEnabled.getValue()).booleanValue()) {
                    this.viewModel.onAction(new FullViewUiAction.LoadArticlePage(new FullContentRequest(this.contentId, this.contentType, "287")));
                }
                return Unit.INSTANCE;
            default:
                if (((Boolean) this.loadEnabled.getValue()).booleanValue()) {
                    this.viewModel.onAction(new FullViewUiAction.LoadArticlePage(new FullContentRequest(this.contentId, this.contentType, "287")));
                }
                return Unit.INSTANCE;
        }
    }
}
