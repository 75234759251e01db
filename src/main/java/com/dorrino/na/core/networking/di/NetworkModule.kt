/*
 * Builds the networking singletons. The API client is derived from the token-service client
 * through newBuilder, so both share its timeouts, and only the derived client carries
 * TokenInterceptor, which depends on AuthRepositoryImpl and Logger.
 */
package com.dorrino.na.core.networking.di

import com.dorrino.na.core.auth.clock.Clock
import com.dorrino.na.core.auth.interceptor.TokenInterceptor
import com.dorrino.na.core.auth.repository.AuthRepositoryImpl
import com.dorrino.na.core.domain.logger.Logger
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The HTTP clients: one for the token service, and one for the API that signs every request
 * with TokenInterceptor.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().build()

    /**
     * The clock is a lambda over System.currentTimeMillis, so its times are epoch milliseconds.
     */
    @Provides
    @Singleton
    fun provideClock(): Clock = Clock { System.currentTimeMillis() }

    @Provides
    @Singleton
    @AuthHttpClient
    fun provideAuthHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    @Provides
    @Singleton
    fun provideTokenInterceptor(authRepository: AuthRepositoryImpl, logger: Logger): TokenInterceptor =
        TokenInterceptor(authRepository, logger)

    /**
     * newBuilder shares the auth client's connection pool and dispatcher and copies its timeouts.
     * The interceptor is added only to the copy, so token-service calls stay unsigned.
     */
    @Provides
    @Singleton
    fun provideApiHttpClient(
        @AuthHttpClient authHttpClient: OkHttpClient,
        tokenInterceptor: TokenInterceptor,
    ): OkHttpClient = authHttpClient.newBuilder().addInterceptor(tokenInterceptor).build()

    private const val TIMEOUT_SECONDS = 20L
}
