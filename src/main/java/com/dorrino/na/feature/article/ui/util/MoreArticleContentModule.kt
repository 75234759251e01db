package com.dorrino.na.feature.article.ui.util

import androidx.compose.runtime.Composable

/**
 * One module placed between an article's paragraphs (editor's picks, related, popular).
 */
class MoreArticleContentModule(val content: @Composable () -> Unit)
