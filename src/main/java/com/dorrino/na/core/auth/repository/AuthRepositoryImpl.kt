package com.dorrino.na.core.auth.repository

import com.dorrino.na.core.auth.api.TokenApi
import com.dorrino.na.core.auth.clock.Clock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's API access token and when it expires (ms since the epoch). TokenInterceptor reads and
 * renews both while holding [lock].
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    val tokenApi: TokenApi,
    val clock: Clock,
) {
    /** Guards [accessToken] and [tokenExpiry]. */
    val lock = Any()

    /** The current token, or null before the first one. */
    var accessToken: String? = null

    /** When [accessToken] stops being used. */
    var tokenExpiry: Long = 0L
}
