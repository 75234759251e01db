package com.dorrino.na.core.analytics.di

import com.dorrino.na.core.analytics.api.ProductAnalytics
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The app's ProductAnalytics, for composables outside Hilt's view models. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AnalyticsEntryPoint {
    fun productAnalytics(): ProductAnalytics
}
