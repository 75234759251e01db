package com.dorrino.na.core.ui.preview

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorrino.na.core.analytics.api.ProductAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Whether the user has finished onboarding, kept across launches. */
@Singleton
class OnboardingManager @Inject constructor(
    @ApplicationContext context: Context,
    private val analytics: ProductAnalytics,
) {
    private val prefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    /** Tells onboardingComplete whether onboarding was finished in an earlier run. */
    fun start(onboardingComplete: MutableState<Boolean>) {
        onboardingComplete.value = prefs.getBoolean(KEY_COMPLETED, false)
    }

    fun setOnboardingCompleted(completed: Boolean) {
        prefs.edit().putBoolean(KEY_COMPLETED, completed).apply()
    }

    /** Remembers the onboarding page to reopen. */
    fun setCurrentPage(page: Int) {
        prefs.edit().putInt(KEY_CURRENT_PAGE, page).apply()
    }

    /** Remembers that the personalization step was reached, and reports it to product analytics. */
    fun onPersonalizationShown() {
        setCurrentPage(PAGE_PERSONALIZATION)
        analytics.trackEvent("onboarding_personalization_shown", emptyMap())
    }

    /** Reports a start of the app to product analytics. */
    fun trackAppStarted() {
        analytics.trackEvent("app_started", emptyMap())
    }

    private companion object {
        const val KEY_COMPLETED = "onboarding_completed"
        const val KEY_CURRENT_PAGE = "onboarding_current_page"
        const val PAGE_PERSONALIZATION = 1
    }
}
