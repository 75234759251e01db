package com.dorrino.na.core.domain.entity.content.pageget

/**
 * A story linked from an article: its [id], [type], [title] and, for a video story, the address
 * of its video ([videoUrl]).
 */
interface ArticleLink {
    val id: String
    val type: String?
    val title: String?
    val videoUrl: String?
}

/** A photo inside an article body, with its [caption], [credit] and [alt] text. */
data class Photo(val url: String?, val caption: String?, val credit: String?, val alt: String?)

/** A video inside an article, or its lead video; [id] names it for the player, [url] is its file. */
data class Video(val id: String?, val title: String?, val url: String?)

/** A social post embedded in an article: the [platform] and the post's [embedId]. */
data class Embed(val platform: String?, val embedId: String?)

/** A slideshow inside an article: its [photos] under a [title]. */
data class Slideshows(val id: String?, val title: String?, val photos: List<Photo>)

/** A "more to watch" link of an article. */
data class MoreWatch(
    override val id: String,
    override val type: String?,
    override val title: String?,
    override val videoUrl: String?,
) : ArticleLink

/** An editor's pick shown under an article. */
data class MoreContents(
    override val id: String,
    override val type: String?,
    override val title: String?,
    override val videoUrl: String?,
) : ArticleLink

/** A story related to an article (the social module). */
data class RelatedContents(
    override val id: String,
    override val type: String?,
    override val title: String?,
    override val videoUrl: String?,
) : ArticleLink

/** A popular story shown under an article. */
data class GetPopular(
    override val id: String,
    override val type: String?,
    override val title: String?,
    override val videoUrl: String?,
) : ArticleLink
