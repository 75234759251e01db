package com.dorrino.na.core.ui.components.article.image

/**
 * A photo of an article: its [url], [caption], [credit] and [alt] text.
 */
data class ArticleImage(
    val url: String?,
    val caption: String,
    val credit: String?,
    val alt: String?,
)
