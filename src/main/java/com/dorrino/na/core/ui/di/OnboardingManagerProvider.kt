/*
 * Gives composables the OnboardingManager held by Hilt's SingletonComponent, found through an
 * entry point on the application context.
 */
package com.dorrino.na.core.ui.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.dorrino.na.core.ui.preview.OnboardingManager
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface OnboardingEntryPoint {
    fun onboardingManager(): OnboardingManager
}

/** The app's OnboardingManager, for composables outside Hilt's view models. */
@Composable
fun rememberOnboardingManager(): OnboardingManager {
    val context = LocalContext.current.applicationContext
    // The lookup is remembered per context, so it is not repeated on each recomposition.
    return remember(context) { EntryPoints.get(context, OnboardingEntryPoint::class.java).onboardingManager() }
}
