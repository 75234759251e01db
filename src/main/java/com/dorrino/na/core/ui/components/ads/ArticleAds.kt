package com.dorrino.na.core.ui.components.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.dorrino.na.core.domain.entity.content.pageget.Classification
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * The "/section/subsection/topic/subtopic" path of [classification] for ad slot names; "" when it
 * has no parts.
 */
fun classificationPath(classification: Classification?): String = adSectionPath(classification)

/** [count] slot names: [baseSlotName] + 1..count + [sstsPathPrefix]. */
fun numberedSlotNames(count: Int, baseSlotName: String, sstsPathPrefix: String): List<String> =
    buildAdIds(count, baseSlotName, sstsPathPrefix)

/**
 * A Google Ad Manager banner for the ad unit [slotName], the [GAMAdView] of that unit with
 * [templateId] as its slot id, made anew (and so loaded again) when [loadTrigger] changes. That
 * view always requests 300x250 ([sizes] is not read) and reports impressions to [onAdImpression];
 * it has no callback for an ad that did not load, so [onAdNotReady] is not called.
 */
@Composable
fun GAMAdView(
    slotName: String,
    sizes: String,
    templateId: String,
    loadTrigger: Long,
    onAdImpression: ((String, Map<String, String?>) -> Unit)?,
    onAdNotReady: ((String, Map<String, String?>) -> Unit)?,
) = key(loadTrigger) {
    GAMAdView(
        adUnitId = slotName,
        screenName = null,
        slotId = templateId,
        trackImpression = { slotId, params -> onAdImpression?.invoke(slotId, params) },
        trackClick = { _, _ -> },
    )
}

/** Where an ad slot's request stands. */
enum class AdSlotState { Idle, Loading, Loaded, Error }

/**
 * Ad views kept across compositions by cache key, each with whether its ad [Entry.isLoaded]; a slot
 * whose key has no entry owns its view and destroys it on release.
 */
object AdViewCache {
    /** One kept ad view and whether its ad has loaded. */
    class Entry(var view: AdManagerAdView?, var isLoaded: Boolean)

    private val entries = mutableMapOf<String, Entry>()

    /** The entry kept for [key], or null when there is none. */
    fun get(key: String): Entry? = entries[key]
}
