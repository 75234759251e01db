package com.dorrino.na.core.networking

import com.dorrino.na.core.networking.config.BaseUrls
import com.dorrino.na.core.networking.json.string
import com.squareup.moshi.Moshi
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * JSON calls to the content API at [BaseUrls.api], through the client that signs each request
 * (TokenInterceptor). Bodies are JSON objects, read and written as maps.
 */
@Singleton
class ApiClient @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val baseUrls: BaseUrls,
    moshi: Moshi,
) {
    private val jsonAdapter = moshi.adapter(Any::class.java)

    /** GETs [path] with [query] and returns the JSON object answered. */
    suspend fun get(path: String, query: Map<String, String> = emptyMap()): Map<String, Any?> {
        val url = url(path).newBuilder()
            .apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        return call(Request.Builder().url(url).get().build())
    }

    /** POSTs [body] as JSON to [path] and returns the JSON object answered. */
    suspend fun post(path: String, body: Map<String, Any?>): Map<String, Any?> {
        val json = jsonAdapter.toJson(body).toRequestBody(JSON)
        return call(Request.Builder().url(url(path)).post(json).build())
    }

    private fun url(path: String): HttpUrl = baseUrls.api.toHttpUrl().newBuilder().addPathSegments(path).build()

    @Suppress("UNCHECKED_CAST")
    private suspend fun call(request: Request): Map<String, Any?> = withContext(Dispatchers.IO) {
        okHttpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val answer = runCatching { jsonAdapter.fromJson(text) as? Map<String, Any?> }.getOrNull()
                throw HttpStatusException(
                    response.code,
                    "${request.method} ${request.url.encodedPath}: ${response.code} $text",
                    answer?.string("message"),
                )
            }
            jsonAdapter.fromJson(text) as? Map<String, Any?>
                ?: throw IOException("${request.url.encodedPath}: not a JSON object")
        }
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/**
 * The API answered with HTTP status [code] (not 2xx), and [serviceMessage], the "message" of the
 * JSON object it answered, when there is one.
 */
class HttpStatusException(val code: Int, message: String, val serviceMessage: String? = null) : IOException(message)
