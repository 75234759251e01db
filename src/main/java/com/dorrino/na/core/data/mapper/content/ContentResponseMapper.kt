/*
 * Converts the content API's JSON maps into domain entities. Each public extension reads one kind
 * of answer. Each delegates nested objects to shared private builders, so a story, a photo, a
 * video or a classification is read the same way wherever it appears. Stories are built by
 * toContent for both list answers and page modules, and the livestream repository uses it as well.
 * Ids fall back to "", page counters fall back to 1, and the other text fields stay null when
 * absent.
 */
package com.dorrino.na.core.data.mapper.content

import com.dorrino.na.core.domain.entity.content.LeadAssetModel
import com.dorrino.na.core.domain.entity.content.full.FullContentModel
import com.dorrino.na.core.domain.entity.content.full.Metadata
import com.dorrino.na.core.domain.entity.content.full.MetadataUrl
import com.dorrino.na.core.domain.entity.content.interaction.UserInteraction
import com.dorrino.na.core.domain.entity.content.list.ContentListResponse
import com.dorrino.na.core.domain.entity.content.pageget.Classification
import com.dorrino.na.core.domain.entity.content.pageget.Content
import com.dorrino.na.core.domain.entity.content.pageget.ContentPageResponse
import com.dorrino.na.core.domain.entity.content.pageget.Embed
import com.dorrino.na.core.domain.entity.content.pageget.GetPopular
import com.dorrino.na.core.domain.entity.content.pageget.Module
import com.dorrino.na.core.domain.entity.content.pageget.MoreContents
import com.dorrino.na.core.domain.entity.content.pageget.MoreWatch
import com.dorrino.na.core.domain.entity.content.pageget.Page
import com.dorrino.na.core.domain.entity.content.pageget.Photo
import com.dorrino.na.core.domain.entity.content.pageget.RelatedContents
import com.dorrino.na.core.domain.entity.content.pageget.Slideshows
import com.dorrino.na.core.domain.entity.content.pageget.SstsItem
import com.dorrino.na.core.domain.entity.content.pageget.Video
import com.dorrino.na.core.networking.json.boolean
import com.dorrino.na.core.networking.json.int
import com.dorrino.na.core.networking.json.obj
import com.dorrino.na.core.networking.json.objects
import com.dorrino.na.core.networking.json.string

/*
 * The content API's JSON answers as domain entities.
 */

/** `{"page": {...}, "sstsPathResponse": [...]}` as a page response. */
internal fun Map<String, Any?>.toContentPageResponse(): ContentPageResponse =
    ContentPageResponse(
        page = obj("page")?.toPage(),
        sstsPathResponse = objects("sstsPathResponse").map { it.toSstsItem() },
    )

/** `{"contents": [...], "page", "totalPages", "total"}` as a content list. */
internal fun Map<String, Any?>.toContentListResponse(): ContentListResponse {
    // The contents are mapped first because their count is the fallback for "total". For example,
    // three contents with no "total", "page" or "totalPages" give total 3, page 1 and totalPages
    // 1.
    val contents = objects("contents").map { it.toContent() }
    return ContentListResponse(
        contents = contents,
        page = int("page", 1),
        totalPages = int("totalPages", 1),
        total = int("total", contents.size),
    )
}

/** `{"items": [...]}` as topic paths. */
internal fun Map<String, Any?>.toSstsItems(): List<SstsItem> = objects("items").map { it.toSstsItem() }

/** `{"contentId", "suggested"}` as a user interaction. */
internal fun Map<String, Any?>.toUserInteraction(): UserInteraction =
    UserInteraction(contentId = string("contentId").orEmpty(), suggested = boolean("suggested"))

/**
 * `{"metadata": {...}, "classification": {...}, "body": [...], "leadAsset": {"videos": [...]}}`
 * with the body's "photos", "videos", "embeds", "slideshows" and "moreWatch" links, and the stories
 * shown with it ("moreContents", "relatedContents", "popular") as an article.
 */
internal fun Map<String, Any?>.toFullContentModel(): FullContentModel =
    FullContentModel(
        metadata = obj("metadata")?.let { metadata ->
            Metadata(
                title = metadata.string("title"),
                primaryImageUrl = metadata.string("primaryImageUrl"),
                fullAuthorByline = metadata.string("fullAuthorByline"),
                datePublished = metadata.string("datePublished"),
                dateUpdated = metadata.string("dateUpdated"),
                categories = (metadata["categories"] as? List<*>)?.filterIsInstance<String>(),
                layoutType = metadata.string("layoutType"),
                url = metadata.obj("url")?.let { MetadataUrl(mobileUrl = it.string("mobileUrl")) },
                id = metadata.string("id"),
                videoUrl = metadata.string("videoUrl"),
            )
        },
        classification = obj("classification")?.toClassification(),
        body = (this["body"] as? List<*>)?.filterIsInstance<String>().orEmpty(),
        leadAsset = LeadAssetModel(videos = obj("leadAsset")?.objects("videos")?.map { it.toVideo() }),
        photos = objects("photos").map { it.toPhoto() },
        videos = objects("videos").map { it.toVideo() },
        embeds = objects("embeds").map { Embed(platform = it.string("platform"), embedId = it.string("embedId")) },
        slideshows = objects("slideshows").map {
            // A slideshow's photos go through the same toPhoto as the article's top-level photos.
            Slideshows(id = it.string("id"), title = it.string("title"), photos = it.objects("photos").map { photo -> photo.toPhoto() })
        },
        moreWatch = links("moreWatch", ::MoreWatch),
        moreContents = links("moreContents", ::MoreContents),
        relatedContents = links("relatedContents", ::RelatedContents),
        popular = links("popular", ::GetPopular),
    )

/**
 * All four photo fields are optional and stay null when absent. This builder serves both the
 * article's photos and each slideshow's photos.
 */
private fun Map<String, Any?>.toPhoto(): Photo =
    Photo(url = string("url"), caption = string("caption"), credit = string("credit"), alt = string("alt"))

/**
 * One builder serves both the lead asset's videos and the article's own videos, so both lists read
 * id, title and url the same way.
 */
private fun Map<String, Any?>.toVideo(): Video = Video(id = string("id"), title = string("title"), url = string("url"))

/** The stories listed under [key], each made by [link] from its id, type, title and video address. */
private fun <T> Map<String, Any?>.links(key: String, link: (String, String?, String?, String?) -> T): List<T> =
    objects(key).map { link(it.string("id").orEmpty(), it.string("type"), it.string("title"), it.string("videoUrl")) }

/**
 * A missing id or friendly name becomes "". Page number and page count default to 1. Each entry of
 * "module" becomes a Module.
 */
private fun Map<String, Any?>.toPage(): Page =
    Page(
        id = string("id").orEmpty(),
        friendlyName = string("friendlyName").orEmpty(),
        title = string("title"),
        pageNumber = int("pageNumber", 1),
        totalPages = int("totalPages", 1),
        module = objects("module").map { it.toModule() },
    )

/**
 * The module's stories use toContent, the same builder as content list answers. Only refid falls
 * back to "".
 */
private fun Map<String, Any?>.toModule(): Module =
    Module(
        refid = string("refid").orEmpty(),
        moduleName = string("moduleName"),
        header = string("header"),
        contentListLayoutType = string("contentListLayoutType"),
        contentList = objects("contentList").map { it.toContent() },
    )

/**
 * The only field forced to a value is id, which becomes "" when absent. A nested "classification"
 * object is read by toClassification and is otherwise null.
 */
internal fun Map<String, Any?>.toContent(): Content =
    Content(
        id = string("id").orEmpty(),
        type = string("type"),
        title = string("title"),
        description = string("description"),
        url = string("url"),
        imageUrl = string("imageUrl"),
        videoUrl = string("videoUrl"),
        datePublished = string("datePublished"),
        location = string("location"),
        author = string("author"),
        contentSiteId = string("contentSiteId"),
        classification = obj("classification")?.toClassification(),
        aspectRatio = string("aspectRatio"),
    )

/**
 * All four classification levels are optional. The same builder reads an article's classification
 * and a story's classification.
 */
private fun Map<String, Any?>.toClassification(): Classification =
    Classification(
        section = string("section"),
        subsection = string("subsection"),
        topic = string("topic"),
        subtopic = string("subtopic"),
    )

/**
 * The same builder serves the topic paths of a page answer and of a `{"items"}` answer. Every
 * friendly name is optional.
 */
private fun Map<String, Any?>.toSstsItem(): SstsItem =
    SstsItem(
        sectionFriendlyName = string("sectionFriendlyName"),
        subsectionFriendlyName = string("subsectionFriendlyName"),
        topicFriendlyName = string("topicFriendlyName"),
        subtopicFriendlyName = string("subtopicFriendlyName"),
    )
