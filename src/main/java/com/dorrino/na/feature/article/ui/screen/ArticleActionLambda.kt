package com.dorrino.na.feature.article.ui.screen

import com.dorrino.na.core.ui.viewmodel.full.FullViewViewModel

/**
 * The top bar's menu handlers: [kind] 0 opens the suggestion menu, 1 closes it.
 */
class ArticleActionLambda(
    private val viewModel: FullViewViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = viewModel.setDropdownExpanded(kind == 0)
}
