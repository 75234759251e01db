/*
 * Requests an OAuth access token by posting client credentials as a form to the auth base URL. It
 * then parses the JSON reply into a TokenResponse and returns it with the HTTP status as an
 * ApiResponse. The request is built and sent inside the block passed to ApiCall.
 */
package com.dorrino.na.core.auth.api

import com.dorrino.na.core.networking.call.ApiCall
import com.dorrino.na.core.networking.call.ApiResponse
import com.dorrino.na.core.networking.config.BaseUrls
import com.dorrino.na.core.networking.di.AuthHttpClient
import com.dorrino.na.core.networking.json.int
import com.dorrino.na.core.networking.json.string
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The OAuth token service at [BaseUrls.auth]: `POST oauth2/token` with a form body.
 */
@Singleton
class TokenApi @Inject constructor(
    @AuthHttpClient private val okHttpClient: OkHttpClient,
    private val baseUrls: BaseUrls,
    moshi: Moshi,
) {
    /**
     * Parsing into Any makes a JSON object come back as a map, which the string and int helpers
     * then read by key.
     */
    private val jsonAdapter = moshi.adapter(Any::class.java)

    /** Asks for an access token; the body is null unless the service granted one. */
    fun requestToken(
        grantType: String,
        clientId: String,
        clientSecret: String,
        scope: String,
    ): ApiCall<TokenResponse> = ApiCall {
        // All four values, including the client secret, go in the form body, not in the URL.
        val form = FormBody.Builder()
            .add("grant_type", grantType)
            .add("client_id", clientId)
            .add("client_secret", clientSecret)
            .add("scope", scope)
            .build()
        // addPathSegments appends oauth2/token after any path that baseUrls.auth already has.
        val url = baseUrls.auth.toHttpUrl().newBuilder().addPathSegments("oauth2/token").build()
        // execute blocks the calling thread, and use closes the response after the body is read. A
        // non-2xx status, an empty body, unparsable JSON or a non-object value each leave json
        // null.
        okHttpClient.newCall(Request.Builder().url(url).post(form).build()).execute().use { response ->
            @Suppress("UNCHECKED_CAST")
            val json = response.body?.string()
                ?.takeIf { response.isSuccessful }
                ?.let { runCatching { jsonAdapter.fromJson(it) }.getOrNull() as? Map<String, Any?> }
            // A reply without access_token gives a null token. A missing expires_in becomes 0, so
            // {"access_token":"x"} yields expiresIn 0.
            val token = json?.string("access_token")?.let { accessToken ->
                TokenResponse(accessToken = accessToken, expiresIn = json.int("expires_in", 0).toLong())
            }
            // The status code is returned even when the token is null, so a 401 comes back as code
            // 401 with no body.
            ApiResponse(response.code, token)
        }
    }
}

/**
 * A granted token and how many seconds it stays valid.
 */
data class TokenResponse(
    val accessToken: String,
    val expiresIn: Long,
)
