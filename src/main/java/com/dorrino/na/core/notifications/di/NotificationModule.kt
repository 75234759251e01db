/*
 * Supplies one application-wide NotificationService, built as NotificationServiceImpl from the
 * application context, the notification navigation handler and the logger.
 */
package com.dorrino.na.core.notifications.di

import android.content.Context
import com.dorrino.na.android.notification.NotificationNavigationHandler
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.service.NotificationService
import com.dorrino.na.core.notifications.data.NotificationServiceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the service that posts push notifications.
 */
@Module
@InstallIn(SingletonComponent::class)
object NotificationModule {

    /**
     * Singleton scope means every injection point, such as the push receiver, shares this one
     * instance, and that instance holds the application context rather than an activity's.
     */
    @Provides
    @Singleton
    fun provideNotificationService(
        @ApplicationContext context: Context,
        notificationNavigationHandler: NotificationNavigationHandler,
        logger: Logger,
    ): NotificationService = NotificationServiceImpl(context, notificationNavigationHandler, logger)
}
