/*
 * Adds a bearer token and an application header to every outgoing OkHttp request. A new
 * client-credentials token is fetched when none is cached or the cached one has expired. The token
 * and its expiry live on the shared repository and are only read or written while holding its
 * lock, so a thread waiting on the lock sees a token another thread just stored.
 */
package com.dorrino.na.core.auth.interceptor

import com.dorrino.na.core.auth.repository.AuthRepositoryImpl
import com.dorrino.na.core.domain.logger.Logger
import java.io.IOException
import okhttp3.Interceptor

class TokenInterceptor(
    private val authRepository: AuthRepositoryImpl,
    private val logger: Logger,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val token =
            synchronized(authRepository.lock) {
                val now = authRepository.clock.currentTimeMillis()
                // Refresh happens on first use or once the clock reaches the stored expiry.
                if (authRepository.accessToken == null || now >= authRepository.tokenExpiry) {
                    val response =
                        authRepository.tokenApi.requestToken(
                            "client_credentials",
                            "YOUR_CLIENT_ID",
                            "YOUR_CLIENT_SECRET",
                            "api://YOUR_API_APP_ID/.default",
                        ).execute()
                            .body() ?: throw IOException("Token response body is null or malformed")
                    authRepository.accessToken = response.accessToken
                    // The expiry is set 60 seconds early. For example, expiresIn 3600 gives now +
                    // 3,540,000 ms.
                    authRepository.tokenExpiry =
                        now + (response.expiresIn - 60) * 1000 // Convert to ms
                }

                authRepository.accessToken!!
            }

        logger.d("TOKEN: [REDACTED]")

        val originalRequest = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Dorrino-Application", "YOUR_APPLICATION_ID")
        // The headers are added to a copy of the request; the original chain request is left
        // unchanged.
        return chain.proceed(originalRequest.build())
    }
}
