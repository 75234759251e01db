// Stand-in for the app's backend (the content API and its OAuth token service): a small HTTP
// server on this machine (JDK com.sun.net.httpserver, JSON through Moshi), answering what the
// app's requests and use cases ask for, from the data in backend-data.json (BackendStore does the
// work). Endpoints, all JSON:
//   POST oauth2/token            form: grant_type=client_credentials, client_id, client_secret, scope
//   POST content/page            body: ContentPageRequest (siteId, userId, url/name or contentId,
//                                deviceId, pageNumber): one page of the page's modules
//   POST content/page/build      body: BuildPageRequest (deviceId, siteId, type, name, userId)
//   GET  content/list            siteId, types ("text,video"), sstsPath, count, page
//   GET  content/ssts            siteId, friendlyName
//   GET  content/article         siteId, id
//   GET  content/livestream      siteId: the station's 24/7 livestream, as a story
//   GET  ip                      the caller's address, {"ip": ...} (the app's public address lookup)
//   GET  user/interactions       userId, contentId
//   POST user/interactions       body: userId, type (4 set, 2 clear), contentIds, isSuggestionSelected
//   GET  content/topics          the topics a user can choose to follow (onboarding)
//   GET  user/preferences        userId: the topics the user follows
//   POST user/preferences        body: userId, topics (known topics only): stores them
//   GET  forecast                lat, lon (both optional): the weather there (ForecastStandIn)
//   GET  weather/location        lat, lon: the known place nearest there (WeatherStandIn)
//   GET  weather/alerts          siteId, lat, lon: the weather alerts in force there
//   GET  weather/airquality      geocode ("lat,lon"), duration ("3day"): air quality and pollen there
//   GET  weather/locations       query: the known places whose city, state or zip code holds it
//   GET  images/<content id>.png a placeholder picture of the story or article photo (no token needed)
//   GET  videos/<content id>.mp4 the video of a video story: one small clip (clip.mp4) for all (no token needed)
//   POST auth/password/change    body: email, currentPassword, newPassword (401: wrong current password)
//   POST auth/password/forgot    body: email: records a reset link request
//   POST auth/account/delete     body: email
//   POST auth/signin             body: email, password: a session (sessionId, email, name); 401
//                                with the service's message on a wrong password
//   POST auth/signup             body: name, email, password: stores the account, answers its
//                                session; 409 when the email has an account
//   GET  scout/incidents         lat, lon (both optional), radius (miles, default 25): the incidents
//                                near there, nearest first (ScoutStandIn)
//   GET  scout/incident          id: one incident
//   GET  content/config          siteId, type (STATION_APP_CONFIG): the station's app config
//   POST ugc/submissions         body: title, description, photographer, email, location, latitude,
//                                longitude, media ([{type: photo|video, data: base64}]): a reader's story
// Every endpoint but the token, the images and ip needs "Authorization: Bearer <issued token>", and
// answers 401 without it. Start it with main() (arguments: port, data file) or start(port).
package com.dorrino.na.stubs.backend

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * A running backend stand-in on 127.0.0.1:[port]; [stop] ends it.
 */
class BackendStandIn private constructor(
    private val store: BackendStore,
    requestedPort: Int,
) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "backend-stand-in").apply { isDaemon = true }
    }
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            executor = this@BackendStandIn.executor
            start()
        }

    /** The port it listens on (the one asked for, or a free one when 0 was asked). */
    val port: Int = server.address.port

    /** Its base URL, e.g. "http://127.0.0.1:8089/". */
    val baseUrl: String = "http://127.0.0.1:$port/"

    /** Stops serving and frees the port. */
    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val method = exchange.requestMethod
        val baseUrl = exchange.requestHeaders.getFirst("Host")?.let { "http://$it/" } ?: this.baseUrl
        try {
            when {
                path == "oauth2/token" && method == "POST" -> {
                    val answer = store.issueToken(parseForm(exchange.requestBody.readText()))
                    respond(exchange, answer.status, answer.body)
                }

                path.startsWith("images/") && method == "GET" -> {
                    val id = path.removePrefix("images/").removeSuffix(".png")
                    if (store.hasImage(id)) respondImage(exchange, id) else respond(exchange, 404, notFound(path))
                }

                path.startsWith("videos/") && method == "GET" -> {
                    val id = path.removePrefix("videos/").removeSuffix(".mp4")
                    if (store.hasVideo(id)) respondVideo(exchange) else respond(exchange, 404, notFound(path))
                }

                path == "ip" && method == "GET" ->
                    respond(exchange, 200, mapOf("ip" to exchange.remoteAddress.address.hostAddress))

                !store.isAuthorized(exchange.requestHeaders.getFirst("Authorization")) -> {
                    exchange.responseHeaders.add("WWW-Authenticate", "Bearer")
                    respond(exchange, 401, mapOf("error" to "invalid_token"))
                }

                else -> route(exchange, path, method, baseUrl)
            }
        } catch (e: JsonDataException) {
            respond(exchange, 400, mapOf("error" to "bad_request", "message" to e.message))
        } catch (e: IOException) {
            respond(exchange, 400, mapOf("error" to "bad_request", "message" to e.message))
        }
    }

    private fun route(exchange: HttpExchange, path: String, method: String, baseUrl: String) {
        val query = parseForm(exchange.requestURI.rawQuery.orEmpty())
        val answer: Map<String, Any?>? = when ("$method $path") {
            "POST content/page" -> store.page(readJson(exchange), baseUrl)
            "POST content/page/build" -> store.buildPage(readJson(exchange), baseUrl)
            "GET content/list" -> store.contentList(
                site = query["siteId"],
                types = query["types"].orEmpty(),
                sstsPath = query["sstsPath"].orEmpty(),
                count = query["count"]?.toIntOrNull() ?: DEFAULT_COUNT,
                page = query["page"]?.toIntOrNull() ?: 1,
                baseUrl = baseUrl,
            )

            "GET content/ssts" -> store.sstsPaths(query["siteId"], query["friendlyName"].orEmpty())
            "GET content/article" -> store.article(query["siteId"], query["id"].orEmpty(), baseUrl)
            "GET content/livestream" -> store.livestream(query["siteId"], baseUrl)
            "GET forecast" -> ForecastStandIn.forecast(query["lat"]?.toDoubleOrNull(), query["lon"]?.toDoubleOrNull())
            "GET weather/location" -> store.weather.location(query["lat"]?.toDoubleOrNull(), query["lon"]?.toDoubleOrNull())
            "GET weather/alerts" ->
                store.weather.alerts(query["siteId"], query["lat"]?.toDoubleOrNull(), query["lon"]?.toDoubleOrNull())
            "GET weather/airquality" -> store.weather.airQuality(
                query["geocode"],
                query["duration"]?.removeSuffix("day")?.toIntOrNull() ?: DEFAULT_POLLEN_DAYS,
            )
            "GET weather/locations" -> store.weather.search(query["query"].orEmpty())
            "GET user/interactions" -> {
                val userId = query["userId"]
                val contentId = query["contentId"]
                if (userId.isNullOrBlank() || contentId.isNullOrBlank()) {
                    return respond(exchange, 400, mapOf("error" to "userId and contentId are required"))
                }
                store.interaction(userId, contentId)
            }

            "POST user/interactions" -> store.updateInteractions(readJson(exchange))
                ?: return respond(exchange, 400, mapOf("error" to "userId, type 2 or 4 and contentIds are required"))

            "POST auth/password/change" -> return store.accounts.changePassword(readJson(exchange)).let { respond(exchange, it.status, it.body) }
            "POST auth/password/forgot" -> return store.accounts.forgotPassword(readJson(exchange)).let { respond(exchange, it.status, it.body) }
            "POST auth/account/delete" -> return store.accounts.deleteAccount(readJson(exchange)).let { respond(exchange, it.status, it.body) }
            "POST auth/signin" -> return store.accounts.signIn(readJson(exchange)).let { respond(exchange, it.status, it.body) }
            "POST auth/signup" -> return store.accounts.signUp(readJson(exchange)).let { respond(exchange, it.status, it.body) }
            "GET content/topics" -> store.topicChoices()
            "GET user/preferences" -> store.preferences(
                query["userId"]?.takeIf { it.isNotBlank() }
                    ?: return respond(exchange, 400, mapOf("error" to "userId is required")),
            )

            "POST user/preferences" -> store.savePreferences(readJson(exchange))
                ?: return respond(exchange, 400, mapOf("error" to "userId and known topics are required"))

            "GET scout/incidents" -> store.scout.nearby(
                query["lat"]?.toDoubleOrNull(),
                query["lon"]?.toDoubleOrNull(),
                query["radius"]?.toDoubleOrNull() ?: DEFAULT_SCOUT_RADIUS_MILES,
            )

            "GET scout/incident" -> store.scout.incident(query["id"])
            "GET content/config" -> store.config(query["siteId"], query["type"].orEmpty(), baseUrl)
            "POST ugc/submissions" -> store.submitUgc(readJson(exchange))
                ?: return respond(exchange, 400, mapOf("error" to "title, photographer, email and media are required"))
            else -> return respond(exchange, 404, notFound(path))
        }
        if (answer == null) respond(exchange, 404, notFound(path)) else respond(exchange, 200, answer)
    }

    @Suppress("UNCHECKED_CAST")
    private fun readJson(exchange: HttpExchange): Map<String, Any?> =
        json.fromJson(exchange.requestBody.readText()) as? Map<String, Any?>
            ?: throw IOException("the body is not a JSON object")

    private fun respond(exchange: HttpExchange, status: Int, body: Map<String, Any?>) {
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** A plain picture in a colour of its own for story [id]. */
    private fun respondImage(exchange: HttpExchange, id: String) {
        val image = BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.getHSBColor((id.hashCode() and HUE_MASK) / HUE_STEPS, IMAGE_SATURATION, IMAGE_BRIGHTNESS)
        graphics.fillRect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT)
        graphics.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun respondVideo(exchange: HttpExchange) {
        val bytes = BackendStandIn::class.java.getResourceAsStream(CLIP_RESOURCE)?.use { it.readBytes() }
            ?: File(CLIP_FILE).readBytes()
        exchange.responseHeaders.add("Content-Type", "video/mp4")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun notFound(path: String): Map<String, Any?> = mapOf("error" to "not_found", "path" to path)

    private fun InputStream.readText(): String = readBytes().toString(Charsets.UTF_8)

    private fun parseForm(text: String): Map<String, String> =
        text.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore('=')
            val value = pair.substringAfter('=', "")
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    companion object {
        /** The port the app's base URLs point at (res/values/backend.xml). */
        const val DEFAULT_PORT = 8089

        /** Where the data lives in the source tree, for runs where it is not on the class path. */
        const val DATA_FILE = "stubs/com/dorrino/na/stubs/backend/backend-data.json"

        private const val DATA_RESOURCE = "backend-data.json"
        private const val CLIP_RESOURCE = "clip.mp4"
        private const val CLIP_FILE = "stubs/com/dorrino/na/stubs/backend/clip.mp4"
        private const val DEFAULT_COUNT = 10
        private const val DEFAULT_POLLEN_DAYS = 3
        private const val IMAGE_WIDTH = 320
        private const val IMAGE_HEIGHT = 180
        private const val HUE_MASK = 0xFF
        private const val HUE_STEPS = 256f
        private const val IMAGE_SATURATION = 0.45f
        private const val IMAGE_BRIGHTNESS = 0.8f
        private const val DEFAULT_SCOUT_RADIUS_MILES = 25.0

        /**
         * Starts a stand-in on [port] (0: any free port) with the data of [dataFile], or else of
         * backend-data.json from the class path or the source tree.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = DEFAULT_PORT, dataFile: File? = null): BackendStandIn =
            BackendStandIn(BackendStore(loadData(dataFile)), port)

        @Suppress("UNCHECKED_CAST")
        private fun loadData(dataFile: File?): Map<String, Any?> {
            val text = when {
                dataFile != null -> dataFile.readText()
                else -> BackendStandIn::class.java.getResourceAsStream(DATA_RESOURCE)?.use { it.readBytes().decodeToString() }
                    ?: File(DATA_FILE).takeIf { it.isFile }?.readText()
                    ?: error("backend data not found: $DATA_RESOURCE is not on the class path and there is no $DATA_FILE")
            }
            return Moshi.Builder().build().adapter(Any::class.java).fromJson(text) as? Map<String, Any?>
                ?: error("backend data is not a JSON object")
        }
    }
}

/**
 * Runs the backend stand-in until the process is stopped. Arguments: the port (default
 * [BackendStandIn.DEFAULT_PORT]) and the data file (default backend-data.json).
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: BackendStandIn.DEFAULT_PORT
    val backend = BackendStandIn.start(port, args.getOrNull(1)?.let(::File))
    println("Backend stand-in listening on ${backend.baseUrl}")
    CountDownLatch(1).await()
}
