package com.dorrino.na.core.analytics.di

import com.dorrino.na.core.analytics.service.AppContextSource
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives composables, which Hilt cannot inject, the app's [AppContextSource].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppContextSourceEntryPoint {
    fun appContextSource(): AppContextSource
}
