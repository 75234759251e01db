/*
 * Tells Hilt that each ProductAnalytics injected from the singleton component is the
 * LogProductAnalytics singleton.
 */
package com.dorrino.na.core.analytics.di

import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.analytics.impl.LogProductAnalytics
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds ProductAnalytics to the logging stand-in. */
@Module
@InstallIn(SingletonComponent::class)
abstract class AnalyticsModule {
    @Binds
    abstract fun bindProductAnalytics(analytics: LogProductAnalytics): ProductAnalytics
}
