// Stand-in for the app's backend (part of BackendStandIn): the data and the work behind each
// endpoint. It reads the site's topics, stories, modules and pages from backend-data.json, issues
// and checks OAuth client-credentials tokens, looks pages up by friendly name or id and pages
// their modules, builds per-device video pages, filters and pages content lists by type and
// topic, and stores each user's suggestions and followed topics and readers' share-with-us
// submissions. Everything is kept in memory.
package com.dorrino.na.stubs.backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend stand-in's state and operations. Answers are JSON objects as maps; null means
 * "not found".
 */
class BackendStore(
    data: Map<String, Any?>,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val siteId: String = data.obj("site")?.text("id") ?: error("backend data: no site.id")
    private val tokenLifetimeSeconds: Int = data.number("tokenLifetimeSeconds") ?: DEFAULT_TOKEN_LIFETIME
    private val clients: List<Map<String, Any?>> = data.objects("clients")
    private val topics: List<Map<String, Any?>> = data.objects("topics")
    private val contents: Map<String, Map<String, Any?>> =
        data.objects("contents").associateBy { it.text("id") ?: error("backend data: a content without id") }
    private val modules: Map<String, Map<String, Any?>> =
        data.objects("modules").associateBy { it.text("refid") ?: error("backend data: a module without refid") }
    private val pages: List<Map<String, Any?>> = data.objects("pages")
    private val buildTypes: Map<String, Map<String, Any?>> =
        data.objects("buildTypes").associateBy { it.text("type").orEmpty() }
    private val interestTopics: List<String> = data.strings("interestTopics")
    private val stationConfig: Map<String, Any?> = data.obj("stationConfig").orEmpty()
    private val livestreamId: String? = data.text("livestreamId")

    /** The weather places, their alerts and air quality. */
    internal val weather = WeatherStandIn(data)

    /** The Scout incidents. */
    internal val scout = ScoutStandIn(data)

    /** Issued tokens and when each expires (ms). */
    private val tokens = ConcurrentHashMap<String, Long>()

    /** Pages built for one device or user, by (user, page name). */
    private val builtPages = ConcurrentHashMap<Pair<String, String>, BuiltPage>()

    /** Each user's suggestions: true "more", false "less", by (user, content id). */
    private val suggestions = ConcurrentHashMap<Pair<String, String>, Boolean>()

    /** The accounts behind the auth endpoints. */
    val accounts = AccountStore(data)
    /** The topics each user chose to follow, by user. */
    private val followedTopics = ConcurrentHashMap<String, List<String>>()

    /** The share-with-us submissions received, by id. */
    private val submissions = ConcurrentHashMap<String, Map<String, Any?>>()

    // ---- OAuth ----

    /**
     * `POST oauth2/token`: a new token for a known client asking for the client_credentials grant
     * (and its scope), or the OAuth error and its HTTP status.
     */
    fun issueToken(form: Map<String, String>): Answer {
        if (form["grant_type"] != "client_credentials") {
            return Answer(400, mapOf("error" to "unsupported_grant_type"))
        }
        val client = clients.firstOrNull {
            it.text("clientId") == form["client_id"] && it.text("clientSecret") == form["client_secret"]
        } ?: return Answer(401, mapOf("error" to "invalid_client"))
        val scope = client.text("scope")
        if (scope != null && form["scope"] != scope) {
            return Answer(400, mapOf("error" to "invalid_scope"))
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = clock() + tokenLifetimeSeconds * MILLIS
        return Answer(
            200,
            mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to tokenLifetimeSeconds),
        )
    }

    /** Whether [authorization] (an Authorization header) names an issued, unexpired token. */
    fun isAuthorized(authorization: String?): Boolean {
        val token = authorization?.removePrefix("Bearer ")?.takeIf { it != authorization } ?: return false
        val expiry = tokens[token] ?: return false
        if (clock() >= expiry) {
            tokens.remove(token)
            return false
        }
        return true
    }

    // ---- pages ----

    /**
     * `POST content/page`: page [pageNumber] of the page asked for by `name`/`url` (friendly
     * name) or `contentId` (id), for the user `userId` on device `deviceId`. A page built for
     * that device or user comes first, then the site's pages; a page name of a build type is
     * built on first request.
     */
    fun page(request: Map<String, Any?>, baseUrl: String): Map<String, Any?>? {
        if (request.text("siteId") != siteId) return null
        val names = listOfNotNull(request.text("name"), request.text("url")?.removePrefix("/"))
            .filter { it.isNotBlank() }
        val users = listOfNotNull(request.text("deviceId"), request.text("userId")).filter { it.isNotBlank() }
        val pageNumber = request.text("pageNumber")?.toIntOrNull()?.coerceAtLeast(1) ?: 1

        val built = names.firstNotNullOfOrNull { name -> users.firstNotNullOfOrNull { builtPages[it to name] } }
        if (built != null) return pageAnswer(built.page, built.modules, pageNumber, baseUrl)

        val contentId = request.text("contentId")?.takeIf { it.isNotBlank() }
        val page = pages.firstOrNull { page -> names.any { it.equals(page.text("friendlyName"), ignoreCase = true) } }
            ?: pages.firstOrNull { page -> contentId != null && page.text("id") == contentId }
        if (page != null) return pageAnswer(page, page.strings("modules").mapNotNull { modules[it] }, pageNumber, baseUrl)

        val user = users.firstOrNull() ?: return null
        val buildable = names.firstOrNull { it in buildTypes } ?: return null
        return pageAnswer(build(user, buildable, buildable), pageNumber, baseUrl)
    }

    /**
     * `POST content/page/build`: builds page `name` of build type `type` for `deviceId` (and
     * `userId` when given) from the newest stories of that type, and answers its first page.
     */
    fun buildPage(request: Map<String, Any?>, baseUrl: String): Map<String, Any?>? {
        if (request.text("siteId") != siteId) return null
        val type = request.text("type")?.takeIf { it in buildTypes } ?: return null
        val name = request.text("name")?.takeIf { it.isNotBlank() } ?: return null
        val deviceId = request.text("deviceId")?.takeIf { it.isNotBlank() } ?: return null
        val built = build(deviceId, type, name)
        request.text("userId")?.takeIf { it.isNotBlank() }?.let { builtPages[it to name] = built }
        return pageAnswer(built, 1, baseUrl)
    }

    private fun build(user: String, type: String, name: String): BuiltPage {
        val buildType = buildTypes.getValue(type)
        val stories = filterContents(buildType.text("types").orEmpty(), buildType.text("sstsPath").orEmpty())
        val moduleName = buildType.text("moduleName") ?: type
        val page = mapOf(
            "id" to "$type-$user",
            "friendlyName" to name,
            "title" to buildType.text("title"),
            "pageSize" to buildType.number("pageSize"),
        )
        val built = BuiltPage(
            page = page,
            modules = stories.map { story ->
                mapOf(
                    "refid" to "$moduleName-${story.text("id")}",
                    "moduleName" to moduleName,
                    "contentIds" to listOf(story.text("id")),
                )
            },
        )
        builtPages[user to name] = built
        return built
    }

    private fun pageAnswer(built: BuiltPage, pageNumber: Int, baseUrl: String) =
        pageAnswer(built.page, built.modules, pageNumber, baseUrl)

    private fun pageAnswer(
        page: Map<String, Any?>,
        pageModules: List<Map<String, Any?>>,
        pageNumber: Int,
        baseUrl: String,
    ): Map<String, Any?> {
        val pageSize = page.number("pageSize") ?: pageModules.size.coerceAtLeast(1)
        val totalPages = ((pageModules.size + pageSize - 1) / pageSize).coerceAtLeast(1)
        val shown = pageModules.drop((pageNumber - 1) * pageSize).take(pageSize)
        return mapOf(
            "page" to mapOf(
                "id" to page.text("id"),
                "friendlyName" to page.text("friendlyName"),
                "title" to page.text("title"),
                "pageNumber" to pageNumber,
                "totalPages" to totalPages,
                "module" to shown.map { moduleAnswer(it, baseUrl) },
            ),
            "sstsPathResponse" to page.strings("videoTopics").flatMap { topicsNamed(it) }.map { sstsItem(it) },
        )
    }

    /** A module with its stories: those it lists by id, or those its query selects. */
    private fun moduleAnswer(module: Map<String, Any?>, baseUrl: String): Map<String, Any?> {
        val query = module.obj("query")
        val stories = if (query != null) {
            filterContents(query.text("types").orEmpty(), query.text("sstsPath").orEmpty())
                .take(query.number("count") ?: Int.MAX_VALUE)
        } else {
            module.strings("contentIds").mapNotNull { contents[it] }
        }
        return mapOf(
            "refid" to module.text("refid"),
            "moduleName" to module.text("moduleName"),
            "header" to module.text("header"),
            "contentListLayoutType" to module.text("contentListLayoutType"),
            "contentList" to stories.map { contentAnswer(it, baseUrl) },
        )
    }

    // ---- content lists, topics, articles ----

    /**
     * `GET content/list`: page [page] (from 1) of the stories of [types] (comma separated; blank
     * for all) under [sstsPath], newest first, [count] a page.
     */
    fun contentList(
        site: String?,
        types: String,
        sstsPath: String,
        count: Int,
        page: Int,
        baseUrl: String,
    ): Map<String, Any?>? {
        if (site != siteId) return null
        val size = count.coerceAtLeast(1)
        val matching = filterContents(types, sstsPath)
        val pageNumber = page.coerceAtLeast(1)
        return mapOf(
            "contents" to matching.drop((pageNumber - 1) * size).take(size).map { contentAnswer(it, baseUrl) },
            "page" to pageNumber,
            "totalPages" to ((matching.size + size - 1) / size).coerceAtLeast(1),
            "total" to matching.size,
        )
    }

    /** `GET content/livestream`: the station's 24/7 livestream (the story `livestreamId` of the data). */
    fun livestream(site: String?, baseUrl: String): Map<String, Any?>? {
        if (site != siteId) return null
        return contents[livestreamId]?.let { contentAnswer(it, baseUrl) }
    }

    /** `GET content/ssts`: the topic paths named [friendlyName]. */
    fun sstsPaths(site: String?, friendlyName: String): Map<String, Any?>? {
        if (site != siteId) return null
        return mapOf("items" to topicsNamed(friendlyName).map { sstsItem(it) })
    }

    /**
     * `GET content/article`: the story [id] with its body, its lead video (a video story's own),
     * the photos, videos (video stories), slideshows and embeds of its body, and the stories it
     * links to: "more to watch", editor's picks, related and popular stories.
     */
    fun article(site: String?, id: String, baseUrl: String): Map<String, Any?>? {
        if (site != siteId) return null
        val story = contents[id] ?: return null
        val segments = story.text("ssts").orEmpty().split('/').filter { it.isNotBlank() }
        val stories = { key: String -> story.strings(key).mapNotNull { contents[it] } }
        return mapOf(
            "metadata" to mapOf(
                "id" to id,
                "type" to story.text("type"),
                "title" to story.text("title"),
                // A path on the image host, which the app puts in front of it.
                "primaryImageUrl" to "/images/$id.png",
                "fullAuthorByline" to story.text("author"),
                "datePublished" to story.text("datePublished"),
                "dateUpdated" to (story.text("dateUpdated") ?: story.text("datePublished")),
                "categories" to segments,
                "layoutType" to if (story.text("type") == "video") "video" else "article",
                "videoUrl" to if (isVideo(story)) videoUrl(story, baseUrl) else null,
                "url" to mapOf("mobileUrl" to articleUrl(story, baseUrl)),
            ),
            "classification" to classification(segments),
            "body" to story.strings("body"),
            "leadAsset" to mapOf("videos" to listOf(story).filter { isVideo(it) }.map { videoAnswer(it, baseUrl) }),
            "photos" to story.objects("photos").map { photoAnswer(it, baseUrl) },
            "videos" to stories("videos").filter { isVideo(it) }.map { videoAnswer(it, baseUrl) },
            "embeds" to story.objects("embeds"),
            "slideshows" to story.objects("slideshows").map { slideshow ->
                mapOf(
                    "id" to slideshow.text("id"),
                    "title" to slideshow.text("title"),
                    "photos" to slideshow.objects("photos").map { photoAnswer(it, baseUrl) },
                )
            },
            "moreWatch" to stories("moreWatch").map { contentAnswer(it, baseUrl) },
            "moreContents" to stories("moreContents").map { contentAnswer(it, baseUrl) },
            "relatedContents" to stories("relatedContents").map { contentAnswer(it, baseUrl) },
            "popular" to stories("popular").map { contentAnswer(it, baseUrl) },
        )
    }

    private fun photoAnswer(photo: Map<String, Any?>, baseUrl: String): Map<String, Any?> =
        mapOf(
            "url" to imageUrl(photo.text("id").orEmpty(), baseUrl),
            "caption" to photo.text("caption"),
            "credit" to photo.text("credit"),
            "alt" to photo.text("alt"),
        )

    private fun videoAnswer(story: Map<String, Any?>, baseUrl: String): Map<String, Any?> =
        mapOf("id" to story.text("id"), "title" to story.text("title"), "url" to videoUrl(story, baseUrl))

    /**
     * Stories of [types] (comma separated; blank for all) under [sstsPath], newest first. A story
     * is under a path when the path's parts appear, in order and together, in its own
     * section/subsection/topic/subtopic path: "news/local" and "crime" are both under
     * "news/local/crime".
     */
    private fun filterContents(types: String, sstsPath: String): List<Map<String, Any?>> {
        val typeSet = types.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        val wanted = sstsPath.split('/').map { it.trim() }.filter { it.isNotEmpty() }
        return contents.values
            .filter { typeSet.isEmpty() || it.text("type") in typeSet }
            .filter { story ->
                val path = story.text("ssts").orEmpty().split('/').filter { it.isNotBlank() }
                wanted.isEmpty() || path.windowed(wanted.size).any { it.sameAs(wanted) }
            }
            .sortedByDescending { it.text("datePublished").orEmpty() }
    }

    private fun List<String>.sameAs(other: List<String>): Boolean =
        size == other.size && indices.all { this[it].equals(other[it], ignoreCase = true) }

    private fun topicsNamed(friendlyName: String): List<Map<String, Any?>> =
        topics.filter { it.text("friendlyName").equals(friendlyName, ignoreCase = true) }

    private fun sstsItem(topic: Map<String, Any?>): Map<String, Any?> =
        mapOf(
            "sectionFriendlyName" to topic.text("section"),
            "subsectionFriendlyName" to topic.text("subsection"),
            "topicFriendlyName" to topic.text("topic"),
            "subtopicFriendlyName" to topic.text("subtopic"),
        )

    private fun contentAnswer(story: Map<String, Any?>, baseUrl: String): Map<String, Any?> {
        val id = story.text("id").orEmpty()
        return mapOf(
            "id" to id,
            "type" to story.text("type"),
            "title" to story.text("title"),
            "description" to story.text("description"),
            "url" to articleUrl(story, baseUrl),
            "imageUrl" to imageUrl(id, baseUrl),
            "videoUrl" to if (isVideo(story)) videoUrl(story, baseUrl) else null,
            "datePublished" to story.text("datePublished"),
            "location" to story.text("location"),
            "author" to story.text("author"),
            "contentSiteId" to siteId,
            "classification" to classification(story.text("ssts").orEmpty().split('/').filter { it.isNotBlank() }),
            "aspectRatio" to story.text("aspectRatio"),
        )
    }

    private fun classification(segments: List<String>): Map<String, Any?> =
        mapOf(
            "section" to segments.getOrNull(0),
            "subsection" to segments.getOrNull(1),
            "topic" to segments.getOrNull(2),
            "subtopic" to segments.getOrNull(3),
        )

    private fun articleUrl(story: Map<String, Any?>, baseUrl: String): String =
        "${baseUrl}article/${story.text("ssts").orEmpty()}/${story.text("id")}"

    private fun imageUrl(id: String, baseUrl: String): String = "${baseUrl}images/$id.png"

    private fun videoUrl(story: Map<String, Any?>, baseUrl: String): String = "${baseUrl}videos/${story.text("id")}.mp4"

    private fun isVideo(story: Map<String, Any?>): Boolean = story.text("type") == "video"

    /** The ids of the articles' photos (in their bodies and slideshows). */
    private val photoIds: Set<String> = contents.values
        .flatMap { story -> story.objects("photos") + story.objects("slideshows").flatMap { it.objects("photos") } }
        .mapNotNull { it.text("id") }
        .toSet()

    /** Whether [id] is a story or an article's photo; its image is then served. */
    fun hasImage(id: String): Boolean = id in contents || id in photoIds

    /** Whether [id] is a video story; its video file is then served. */
    fun hasVideo(id: String): Boolean = contents[id]?.let { isVideo(it) } == true

    // ---- config ----

    /**
     * `GET content/config`: the site's config of [type]; only STATION_APP_CONFIG, the station's
     * name, ids and places (from the weather places), its weather promo banner (a story's image)
     * and its outside links (About pages and contact email).
     */
    fun config(site: String?, type: String, baseUrl: String): Map<String, Any?>? {
        if (site != siteId || type != STATION_APP_CONFIG) return null
        val places = stationConfig.strings("locations").mapNotNull { weather.place(it) }
        return mapOf(
            "siteId" to siteId,
            "siteName" to stationConfig.text("siteName"),
            "metadata" to mapOf(
                "stationFriendlyName" to stationConfig.text("stationFriendlyName"),
                "weatherPromoBannerImageUrl" to stationConfig.text("weatherPromoBannerContentId")
                    ?.takeIf { it in contents }?.let { imageUrl(it, baseUrl) },
                "location" to places.map { place ->
                    mapOf(
                        "lat" to place["latitude"],
                        "long" to place["longitude"],
                        "city" to place.text("city"),
                        "stateAbbr" to place.text("state"),
                    )
                },
                "externalLinks" to stationConfig["externalLinks"],
            ),
        )
    }

    // ---- user interactions ----

    /** `GET user/interactions`: [userId]'s suggestion for [contentId] (null: none). */
    fun interaction(userId: String, contentId: String): Map<String, Any?> =
        mapOf("contentId" to contentId, "suggested" to suggestions[userId to contentId])

    /**
     * `POST user/interactions`: for each known story of the comma-separated `contentIds`, type 4
     * stores `isSuggestionSelected` (true "more", false "less") and type 2 clears the
     * suggestion. Answers how many stories changed, or null for another type or no user.
     */
    fun updateInteractions(request: Map<String, Any?>): Map<String, Any?>? {
        val userId = request.text("userId")?.takeIf { it.isNotBlank() } ?: return null
        val ids = request.text("contentIds").orEmpty().split(',').map { it.trim() }.filter { it in contents }
        val updated = when (request.number("type")) {
            TYPE_SUGGEST -> {
                val suggested = request["isSuggestionSelected"] as? Boolean ?: return null
                ids.count { suggestions.put(userId to it, suggested) != suggested }
            }

            TYPE_CLEAR -> ids.count { suggestions.remove(userId to it) != null }
            else -> return null
        }
        return mapOf("updated" to updated)
    }

    // ---- share with us ----

    /**
     * `POST ugc/submissions`: stores a reader's story (title, description, photographer, email,
     * location and its latitude/longitude, media: each a type "photo" or "video" and its bytes as
     * base64) and answers its id. Null when the title, photographer, email or media is missing.
     */
    fun submitUgc(request: Map<String, Any?>): Map<String, Any?>? {
        if (listOf("title", "photographer", "email").any { request.text(it).isNullOrBlank() }) return null
        val media = request.objects("media")
        if (media.isEmpty() || media.any { it.text("data").isNullOrEmpty() }) return null
        val id = UUID.randomUUID().toString()
        submissions[id] = request + ("receivedAt" to clock())
        return mapOf("id" to id, "status" to "received")
    }

    // ---- user preferences ----

    /** `GET content/topics`: the topics a user can choose to follow, in the site's order. */
    fun topicChoices(): Map<String, Any?> = mapOf("topics" to interestTopics)

    /** `GET user/preferences`: the topics [userId] follows (none until they choose). */
    fun preferences(userId: String): Map<String, Any?> =
        mapOf("userId" to userId, "topics" to followedTopics[userId].orEmpty())

    /**
     * `POST user/preferences`: stores `topics` as the topics `userId` follows, in the site's order,
     * keeping only known ones. Null when there is no user or an unknown topic is named.
     */
    fun savePreferences(request: Map<String, Any?>): Map<String, Any?>? {
        val userId = request.text("userId")?.takeIf { it.isNotBlank() } ?: return null
        val chosen = request.strings("topics").toSet()
        if (!interestTopics.containsAll(chosen)) return null
        followedTopics[userId] = interestTopics.filter { it in chosen }
        return preferences(userId)
    }

    /** An HTTP status and its JSON body. */
    data class Answer(val status: Int, val body: Map<String, Any?>)

    private class BuiltPage(val page: Map<String, Any?>, val modules: List<Map<String, Any?>>)

    private companion object {
        const val DEFAULT_TOKEN_LIFETIME = 3600
        const val MILLIS = 1000L
        const val TYPE_SUGGEST = 4
        const val TYPE_CLEAR = 2
        const val STATION_APP_CONFIG = "STATION_APP_CONFIG"
    }
}

/** The value of [key] as text; whole numbers without a decimal point. */
internal fun Map<String, Any?>.text(key: String): String? =
    when (val value = this[key]) {
        null -> null
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

/** The value of [key] as a whole number, or null. */
internal fun Map<String, Any?>.number(key: String): Int? =
    when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

/** The object under [key], or null. */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.obj(key: String): Map<String, Any?>? = this[key] as? Map<String, Any?>

/** The objects of the array under [key]. */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.objects(key: String): List<Map<String, Any?>> =
    (this[key] as? List<*>).orEmpty().filterIsInstance<Map<String, Any?>>()

/** The texts of the array under [key]. */
internal fun Map<String, Any?>.strings(key: String): List<String> =
    (this[key] as? List<*>).orEmpty().filterNotNull().map { it.toString() }
