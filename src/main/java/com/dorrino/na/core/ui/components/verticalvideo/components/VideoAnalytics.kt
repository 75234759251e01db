package com.dorrino.na.core.ui.components.verticalvideo.components

import com.dorrino.na.core.analytics.api.ProductAnalytics

/** Sends a "Video Interaction" event (mute, captions, controls, speed, share, suggest...). */
fun ProductAnalytics.trackVideoInteraction(properties: Map<String, Any?>) {
    trackEvent("Video Interaction", properties)
}
