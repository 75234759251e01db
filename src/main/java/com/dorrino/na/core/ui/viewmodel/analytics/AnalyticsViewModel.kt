package com.dorrino.na.core.ui.viewmodel.analytics

import androidx.lifecycle.ViewModel
import com.dorrino.na.core.analytics.api.ProductAnalytics
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.ForecastOverviewState
import com.dorrino.na.core.designsystem.components.modules.weather.forecast.model.WeatherWidgetItem
import com.dorrino.na.core.domain.entity.content.pageget.Module
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Sends the screens' analytics events through ProductAnalytics. */
@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    private val productAnalytics: ProductAnalytics,
) : ViewModel() {
    /** Sends an event named after the component, with the action as its property. */
    fun analytics(component: String, action: String) {
        productAnalytics.trackEvent(component, mapOf("action" to action))
    }

    /** Calls to action of the weather tab, e.g. its location-permission prompt. */
    val analytics: WeatherTracker = WeatherTracker(productAnalytics)

    /** Screen events of the home feed's modules, e.g. the election promo. */
    val analyticsTracker: ScreenTracker = ScreenTracker(productAnalytics)

    /** Sends the home screen's "screen_view" with the kinds of its loaded [modules]. */
    fun trackScreenView(modules: List<Module>) {
        productAnalytics.trackEvent(
            "screen_view",
            mapOf(
                "screen_name" to "home",
                "screen_type" to "INDEX",
                "modules" to modules.mapNotNull { it.moduleName },
            ),
        )
    }

    /** Sends an "error" event: the content of a screen failed to load for [message]. */
    fun trackError(message: String) {
        productAnalytics.trackEvent("error", mapOf("message" to message))
    }

    /** Sends "suggest_more": the user asked for more stories like [contentId] ([title]). */
    fun trackSuggestMore(contentId: String, title: String) {
        productAnalytics.trackEvent("suggest_more", mapOf("content_id" to contentId, "title" to title))
    }

    /** Sends "suggest_less": the user asked for fewer stories like [contentId] ([title]). */
    fun trackSuggestLess(contentId: String, title: String) {
        productAnalytics.trackEvent("suggest_less", mapOf("content_id" to contentId, "title" to title))
    }

    /** Sends "forecast_cta_click": the forecast button of the module [source] was tapped. */
    fun trackForecastCtaClick(source: String) {
        productAnalytics.trackEvent("forecast_cta_click", mapOf("source" to source))
    }

    /** Sends "forecast_view": the forecast overview [state] was shown, with the [locations] seen. */
    fun trackForecastOverview(state: ForecastOverviewState, locations: List<String>) {
        val forecastType = when (state.selectedWidget) {
            WeatherWidgetItem.Hourly -> "hourly"
            WeatherWidgetItem.Daily -> "daily"
        }
        productAnalytics.trackEvent(
            "forecast_view",
            mapOf(
                "forecast_type" to forecastType,
                "screen_type" to "CONTENT",
                "location" to state.locationName,
                "locations" to locations,
            ),
        )
    }

    /** Sends "notification_permission": the user answered the notification prompt. */
    fun trackNotificationPermission(granted: Boolean) {
        productAnalytics.trackEvent("notification_permission", mapOf("granted" to granted))
    }

    /** Sends "notification_permission_skipped": the user went on without notifications. */
    fun trackNotificationPermissionSkipped() {
        productAnalytics.trackEvent("notification_permission_skipped", emptyMap())
    }

    /** Sends "onboarding_completed". */
    fun trackOnboardingCompleted() {
        productAnalytics.trackEvent("onboarding_completed", emptyMap())
    }

    /** A reader's interactions with a story, e.g. a suggestion or a share. */
    val interactionTracker: InteractionTracker = InteractionTracker(productAnalytics)

    /** Taps on the home feed's stories and views of the forecast. */
    val eventTracker: EventTracker = EventTracker(productAnalytics)

    /** Prompt events (e.g. the answer to the notification prompt) and weather alert interactions. */
    val tracker: PromptTracker = PromptTracker(productAnalytics)

    /** Sends "prompt_response" and "alert_interaction" events with the properties the caller gives. */
    class PromptTracker(private val productAnalytics: ProductAnalytics) {
        fun track(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("prompt_response", properties)
        }

        fun trackAlertInteraction(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("alert_interaction", properties)
        }
    }

    /** Sends "content_interaction" events with the properties the caller gives. */
    class InteractionTracker(private val productAnalytics: ProductAnalytics) {
        fun track(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("content_interaction", properties)
        }
    }

    /** Sends "home_content_click" and "forecast_view" events with the properties the caller gives. */
    class EventTracker(private val productAnalytics: ProductAnalytics) {
        fun trackHomeContentClick(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("home_content_click", properties)
        }

        fun trackForecastView(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("forecast_view", properties)
        }
    }

    /** Sends "screen_view" events with the properties the caller gives. */
    class ScreenTracker(private val productAnalytics: ProductAnalytics) {
        fun trackScreen(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("screen_view", properties)
        }
    }

    /** Sends the weather tab's events with the properties the caller gives. */
    class WeatherTracker(private val productAnalytics: ProductAnalytics) {
        /** A call to action, as "cta_click". */
        fun trackEvent(properties: Map<String, Any?>) {
            productAnalytics.trackEvent("cta_click", properties)
        }
    }
}
