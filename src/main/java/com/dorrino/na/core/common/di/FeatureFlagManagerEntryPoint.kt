package com.dorrino.na.core.common.di

import com.dorrino.na.core.common.featureflags.FeatureFlagManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives composables, which Hilt cannot inject, the app's [FeatureFlagManager].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FeatureFlagManagerEntryPoint {
    fun featureFlagManager(): FeatureFlagManager
}
