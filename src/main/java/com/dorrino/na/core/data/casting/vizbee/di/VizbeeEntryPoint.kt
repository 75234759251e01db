/*
 * Lets code outside Hilt's injection pull four singletons from the application component: the
 * content and livestream repositories, and the consent and advertising-id services.
 */
package com.dorrino.na.core.data.casting.vizbee.di

import com.dorrino.na.core.analytics.service.AdvertisingIdCache
import com.dorrino.na.core.analytics.service.AnalyticsConsent
import com.dorrino.na.core.data.repository.LivestreamRepository
import com.dorrino.na.core.domain.repository.ContentRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** What the Vizbee app adapter, which Hilt cannot inject, reads to answer the TV. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface VizbeeEntryPoint {
    /**
     * Returns whatever the singleton component binds to ContentRepository, which DataModule binds
     * to ContentRepositoryImpl.
     */
    fun contentPageRepository(): ContentRepository

    fun livestreamRepository(): LivestreamRepository

    fun analyticsConsent(): AnalyticsConsent

    fun advertisingIdCache(): AdvertisingIdCache
}
