package com.dorrino.na.core.networking.di

import javax.inject.Qualifier

/**
 * Marks the HTTP client of the token service: it has no TokenInterceptor.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthHttpClient
