package com.dorrino.na.core.ui.preview

import android.content.Context
import androidx.compose.runtime.MutableState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Whether the user has finished onboarding, kept across launches. */
@Singleton
class OnboardingManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    /** Tells onboardingComplete whether onboarding was finished in an earlier run. */
    fun start(onboardingComplete: MutableState<Boolean>) {
        onboardingComplete.value = prefs.getBoolean(KEY_COMPLETED, false)
    }

    fun setOnboardingCompleted(completed: Boolean) {
        prefs.edit().putBoolean(KEY_COMPLETED, completed).apply()
    }

    private companion object {
        const val KEY_COMPLETED = "onboarding_completed"
    }
}
