/*
 * Tells Hilt which concrete class to supply wherever the singleton component is asked for one of
 * five domain interfaces. Each binding is an abstract @Binds method, so Hilt writes no body and
 * supplies whatever it can build for the parameter type.
 */
package com.dorrino.na.core.data.di

import com.dorrino.na.core.data.logger.TimberLogger
import com.dorrino.na.core.data.repository.AccountRepositoryImpl
import com.dorrino.na.core.data.repository.ContentRepositoryImpl
import com.dorrino.na.core.data.repository.PreferencesRepositoryImpl
import com.dorrino.na.core.data.repository.UserInteractionsRepositoryImpl
import com.dorrino.na.core.domain.logger.Logger
import com.dorrino.na.core.domain.repository.AccountRepository
import com.dorrino.na.core.domain.repository.ContentRepository
import com.dorrino.na.core.domain.repository.PreferencesRepository
import com.dorrino.na.core.domain.repository.UserInteractionsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The data layer's implementations of the domain's interfaces.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    abstract fun bindLogger(logger: TimberLogger): Logger

    /**
     * This binding is what VizbeeEntryPoint's contentPageRepository hands back.
     */
    @Binds
    abstract fun bindContentRepository(repository: ContentRepositoryImpl): ContentRepository

    @Binds
    abstract fun bindUserInteractionsRepository(
        repository: UserInteractionsRepositoryImpl,
    ): UserInteractionsRepository

    @Binds
    abstract fun bindAccountRepository(repository: AccountRepositoryImpl): AccountRepository

    @Binds
    abstract fun bindPreferencesRepository(repository: PreferencesRepositoryImpl): PreferencesRepository
}
