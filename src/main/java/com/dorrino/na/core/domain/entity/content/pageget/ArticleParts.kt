package com.dorrino.na.core.domain.entity.content.pageget

/**
 * A story linked from an article's modules: its [id], [type] and [title].
 */
interface ArticleLink {
    val id: String
    val type: String?
    val title: String?
}

/** A photo inside an article body. */
data class Photo(val url: String?, val caption: String?)

/** A video inside an article, or its lead video; [id] names it for the player. */
data class Video(val id: String?, val title: String?)

/** A social post embedded in an article: the [platform] and the post's [embedId]. */
data class Embed(val platform: String?, val embedId: String?)

/** A slideshow inside an article. */
data class Slideshows(val id: String?, val title: String?)

/** A "more to watch" link of an article. */
data class MoreWatch(val id: String?, val title: String?)

/** An editor's pick shown under an article. */
data class MoreContents(override val id: String, override val type: String?, override val title: String?) : ArticleLink

/** A story related to an article (the social module). */
data class RelatedContents(override val id: String, override val type: String?, override val title: String?) : ArticleLink

/** A popular story shown under an article. */
data class GetPopular(override val id: String, override val type: String?, override val title: String?) : ArticleLink
