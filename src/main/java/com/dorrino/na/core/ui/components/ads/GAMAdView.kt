/*
 * Places Google Ad Manager banners in Compose layouts and drives when they load. GAMAdSlot picks
 * an ad unit id from a list position and wraps GAMAdView in a labelled, centered box. GAMAdView
 * reuses the view held by an AdViewCache entry or creates a new one, keeps a per-key AdSlotState,
 * and calls loadAdWhenLaidOut from both the AndroidView factory and update. loadAdWhenLaidOut
 * hands off to requestAdLoad once the view is attached and has a size. requestAdLoad allows one
 * request per second and records the timestamp that the refresh check also reads.
 */
package com.dorrino.na.core.ui.components.ads

import android.os.SystemClock
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.doapps.android.mln.app.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dorrino.na.core.designsystem.tokens.AppColors
import com.dorrino.na.core.designsystem.tokens.AppFontSize
import com.dorrino.na.core.designsystem.tokens.AppSpacing
import com.dorrino.na.core.designsystem.tokens.AppTypography
import com.dorrino.na.core.domain.entity.content.pageget.Classification
import java.util.Locale

/**
 * Centers the ad content horizontally inside a fixed-size box.
 */
@Composable
fun AdContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Fixed-size inner box; the ad view's fillMaxSize makes the AdManagerAdView exactly
        // adWidth by adHeight.
        Box(modifier = Modifier.width(AppSpacing.adWidth).height(AppSpacing.adHeight)) {
            content()
        }
    }
}

/**
 * Composable GAM ad view backed by an optional [AdViewCache] entry; its requests carry the custom
 * [targeting].
 *
 * Load state, retry count and request timestamps are remembered per slot, ad unit and screen.
 */
@Composable
fun GAMAdView(
    adUnitId: String,
    screenName: String?,
    slotId: String,
    minIntervalMs: Long = 0L,
    enabled: Boolean = true,
    onAdClick: () -> Unit = {},
    trackImpression: (String, Map<String, String?>) -> Unit,
    trackClick: (String, Map<String, String?>) -> Unit,
    targeting: Map<String, String> = emptyMap(),
) {
    // A null screenName appears as the text "null", so a slot "top" with unit "u1" gives
    // "top|u1|null". Every remember below is keyed on this, so changing any of the three parts
    // starts fresh state.
    val cacheKey = "$slotId|$adUnitId|$screenName"
    val cachedView = remember(cacheKey) { AdViewCache.get(cacheKey) }
    val adLoaded = remember(cacheKey) {
        // Starts in Loaded when the cache entry reports a loaded view. That makes shouldLoad
        // false, so a reused view is shown without a new request.
        mutableStateOf(if (cachedView != null && cachedView.isLoaded) AdSlotState.Loaded else AdSlotState.Idle)
    }
    val loadRetryCount = remember(cacheKey) { mutableIntStateOf(0) }
    val lastLoadRequestAtMs = remember(cacheKey) { mutableLongStateOf(0L) }
    // Takes minIntervalMs as it was at the first composition for this key; later changes to the
    // parameter only affect the minIntervalMs > 0 gate in update.
    val refreshIntervalMs = remember(cacheKey) { mutableLongStateOf(minIntervalMs) }

    // Idle and Error both allow a load. After a failure, each update pass therefore retries,
    // limited only by the one-second throttle in requestAdLoad.
    val shouldLoad = enabled &&
        adLoaded.value != AdSlotState.Loading &&
        adLoaded.value != AdSlotState.Loaded

    // If the slot is disabled while a request is in flight, the state drops back to Idle so
    // re-enabling it requests again. A Loaded state is left as it is.
    LaunchedEffect(enabled) {
        if (!enabled && adLoaded.value == AdSlotState.Loading) {
            adLoaded.value = AdSlotState.Idle
            loadRetryCount.intValue = 0
        }
    }

    // Clears the retry count whenever this key reaches Loaded, including a Loaded start taken from
    // the cache.
    LaunchedEffect(cacheKey, adLoaded.value) {
        if (adLoaded.value == AdSlotState.Loaded) {
            loadRetryCount.intValue = 0
        }
    }

    AndroidView(
        factory = { context ->
            // A cache entry's kept view is reused with the ad it holds; only a new view gets the
            // size and unit, which can be set once.
            val view = (cachedView?.view ?: AdManagerAdView(context).apply {
                setAdSize(parseAdSize("300x250"))
                this.adUnitId = adUnitId
            }).apply {
                // The listener is replaced on every factory call, so a reused cached view reports
                // into this composition's state objects rather than earlier ones.
                adListener = object : AdListener() {
                    override fun onAdClicked() {
                        onAdClick()
                        trackClick(slotId, adEventParams(slotId, adUnitId, screenName))
                    }

                    override fun onAdLoaded() {
                        adLoaded.value = AdSlotState.Loaded
                        loadRetryCount.intValue = 0
                        // Marks the cache entry loaded at once, so a recomposition with the same
                        // key also starts in Loaded.
                        cachedView?.isLoaded = true
                    }

                    override fun onAdImpression() {
                        trackImpression(slotId, adEventParams(slotId, adUnitId, screenName))
                    }

                    // Error makes shouldLoad true again; the cache entry is marked unloaded so a
                    // later composition with this key starts in Idle.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        adLoaded.value = AdSlotState.Error
                        cachedView?.isLoaded = false
                    }
                }
            }

            if (cachedView != null) {
                // The cache entry holds whichever view this holder uses, whether reused or newly
                // created.
                cachedView.view = view
            }

            if (shouldLoad) {
                // A view that is not attached to a window returns at the first check in
                // loadAdWhenLaidOut without loading; the update pass then calls it again.
                loadAdWhenLaidOut(
                    loadRetryCount = loadRetryCount,
                    lastLoadRequestAtMs = lastLoadRequestAtMs,
                    adLoaded = adLoaded,
                    view = view,
                    enabled = enabled,
                    isTablet = false,
                    targeting = targeting,
                )
            }

            view
        },
        modifier = Modifier.fillMaxSize(),
        onRelease = { view ->
            if (cachedView != null) {
                // Keeps the cached view alive for reuse, out of the released holder, and records
                // whether it was loaded, so the next composition with this key starts in Loaded
                // with that view instead of requesting again.
                (view.parent as? ViewGroup)?.removeView(view)
                cachedView.isLoaded = adLoaded.value == AdSlotState.Loaded
            } else {
                // Views without a cache entry are not kept, so they are destroyed along with their
                // holder.
                view.destroy()
            }
        },
        update = { view ->
            if (cachedView != null) {
                // Keeps the cache entry pointing at the view this holder currently shows.
                cachedView.view = view
            }

            // Reload a loaded ad once the refresh interval has elapsed.
            val refreshDue = enabled && minIntervalMs > 0L &&
                adLoaded.value == AdSlotState.Loaded &&
                SystemClock.elapsedRealtime() - lastLoadRequestAtMs.longValue >= refreshIntervalMs.longValue

            if (shouldLoad || refreshDue) {
                // Example refresh: with an interval of 30000, a last request at 100000 and a clock
                // of 130500, 30500 ≥ 30000, so a loaded ad is requested again.
                loadAdWhenLaidOut(
                    loadRetryCount = loadRetryCount,
                    lastLoadRequestAtMs = lastLoadRequestAtMs,
                    adLoaded = adLoaded,
                    view = view,
                    enabled = enabled,
                    isTablet = false,
                    targeting = targeting,
                )
            }
        },
    )
}

/**
 * Loads the ad right away when the view already has a size, otherwise after the next layout pass.
 */
fun loadAdWhenLaidOut(
    loadRetryCount: MutableIntState,
    lastLoadRequestAtMs: MutableLongState,
    adLoaded: MutableState<AdSlotState>,
    view: AdManagerAdView,
    enabled: Boolean,
    isTablet: Boolean,
    targeting: Map<String, String> = emptyMap(),
) {
    // A detached or disabled view never loads. The state stays unchanged, so a later call can try
    // again.
    if (!view.isAttachedToWindow || !enabled) {
        return
    }
    if (view.width > 0 && view.height > 0) {
        requestAdLoad(lastLoadRequestAtMs, adLoaded, loadRetryCount, view, targeting)
        return
    }
    // Posting runs after the pending layout pass, when a size may be known. isTablet skips the
    // size check; every caller in this file passes false.
    view.post {
        if (view.isAttachedToWindow && (isTablet || (view.width > 0 && view.height > 0))) {
            requestAdLoad(lastLoadRequestAtMs, adLoaded, loadRetryCount, view, targeting)
        }
    }
}

/**
 * Requests a new ad, with the custom [targeting], unless the previous request was less than a
 * second ago.
 */
fun requestAdLoad(
    lastLoadRequestAtMs: MutableLongState,
    adLoaded: MutableState<AdSlotState>,
    loadRetryCount: MutableIntState,
    view: AdManagerAdView,
    targeting: Map<String, String> = emptyMap(),
) {
    val now = SystemClock.elapsedRealtime()
    // Example: last request at 5000 and now 5600 gives 600 < 1000, so it returns with no state
    // change. The initial timestamp of 0 lets the first request through.
    if (now - lastLoadRequestAtMs.longValue < 1000L) {
        return
    }
    // Setting Loading before loadAd makes shouldLoad false, so later update passes do not send
    // duplicate requests while this one is pending.
    adLoaded.value = AdSlotState.Loading
    // Counts the requests sent since the last successful load; onAdLoaded and the Loaded effect
    // reset it to 0.
    loadRetryCount.intValue = loadRetryCount.intValue + 1
    lastLoadRequestAtMs.longValue = now
    val request = AdManagerAdRequest.Builder()
    targeting.forEach { (key, value) -> request.addCustomTargeting(key, value) }
    view.loadAd(request.build())
}

/**
 * Labelled ad slot placed between content items; the ad id is picked from the item position.
 */
@Composable
fun GAMAdSlot(
    index: Int,
    frequency: Int,
    adIds: List<String>,
    slotId: String,
    enabled: Boolean,
    trackImpression: (String, Map<String, String?>) -> Unit,
    trackClick: (String, Map<String, String?>) -> Unit,
    isTablet: Boolean = false,
) {
    if (adIds.isEmpty()) {
        return
    }
    // Integer division maps positions to ids. With frequency 5, index 4 gives 5/5-1 = 0 and index
    // 9 gives 1; index 0 gives -1, which is clamped to 0. Positions past the list reuse the last
    // id.
    val adId = adIds[((index + 1) / frequency - 1).coerceIn(0, adIds.lastIndex)]
    val containerModifier = if (isTablet) Modifier.width(AppSpacing.tabletAdWidth) else Modifier.fillMaxWidth()

    // Keying on slot and ad id gives each distinct ad its own composition and remembered state.
    key("ad_${slotId}_$adId") {
        Spacer(modifier = Modifier.height(AppSpacing.adSectionPadding))
        Column(
            modifier = containerModifier
                .background(AppColors.adBackground, RectangleShape)
                .padding(vertical = AppSpacing.adSectionPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(if (isTablet) R.string.tablet_advertisement else R.string.advertisement),
                modifier = Modifier.padding(bottom = AppSpacing.adLabelPadding),
                color = AppColors.adLabel,
                fontSize = AppFontSize.adLabel,
                style = AppTypography.adLabel,
            )
            AdContainer {
                // screenName is null, so the cache key ends in "null". minIntervalMs keeps its
                // default of 0, so these slots are never refreshed on a timer.
                GAMAdView(
                    adUnitId = adId,
                    screenName = null,
                    slotId = slotId,
                    enabled = enabled,
                    trackImpression = trackImpression,
                    trackClick = trackClick,
                )
            }
        }
    }
}

/**
 * Analytics parameters attached to ad events.
 */
fun adEventParams(slotId: String, adUnitId: String, screenName: String?): Map<String, String?> =
    mapOf(
        "slot_id" to slotId,
        "campaign_name" to adUnitId,
        "ad_type" to "Track",
        "screen_name" to screenName,
        "screen_type" to "CONTENT",
    )

/**
 * Builds a "/section/subsection/topic/subtopic" path from the non-blank classification parts.
 */
fun adSectionPath(classification: Classification?): String {
    // Drops null and blank parts and keeps their order. A section "news", a null subsection, a
    // topic of " " and a subtopic "local" give "/news/local".
    val parts = arrayOf(
        classification?.section,
        classification?.subsection,
        classification?.topic,
        classification?.subtopic,
    ).filterNotNull().filter { !it.isBlank() }
    if (parts.isEmpty()) {
        return ""
    }
    return "/" + parts.joinToString("/")
}

/**
 * Builds ad ids of the form prefix + number + suffix for numbers 1..count.
 */
fun buildAdIds(count: Int, prefix: String?, ssts: String): ArrayList<String> {
    val adIds = ArrayList<String>()
    // A count of 0 or less gives an empty range and so an empty list.
    for (number in 1..count) {
        // A null prefix is written as the text "null". Prefix "/a_", suffix "_b" and count 2 give
        // "/a_1_b" and "/a_2_b".
        adIds.add("$prefix$number$ssts")
    }
    return adIds
}

/**
 * Only exact strings are matched. The "265x60" case splits on "x" into 265 and 60 and returns
 * AdSize(265, 60). Any other string, including other "WxH" sizes, gives BANNER.
 */
fun parseAdSize(size: String): AdSize = when (size) {
    "320x50" -> AdSize.BANNER
    "300x250" -> AdSize.MEDIUM_RECTANGLE
    "265x60" -> {
        if (size.isBlank() || !size.contains("x", ignoreCase = true)) {
            AdSize.BANNER
        } else {
            val dimensions = size.lowercase(Locale.ROOT).split("x")
            if (dimensions.size != 2) {
                AdSize.BANNER
            } else {
                val width = dimensions[0].toIntOrNull()
                val height = dimensions[1].toIntOrNull()
                if (width != null && height != null) AdSize(width, height) else AdSize.BANNER
            }
        }
    }
    else -> AdSize.BANNER
}

/**
 * Joins the parts with "|"; falls back to a hash based key when the result is blank.
 */
fun adCacheKey(vararg parts: Any?): String {
    // Null parts become empty text, so ("a", null, 3) gives "a||3".
    val joined = parts.joinToString("|") { it?.toString().orEmpty() }
    // Two or more parts always include a "|" separator, so the result is blank only when there are
    // no parts or a single part that renders as whitespace. In that case the key comes from the
    // array's content hash.
    return if (joined.isBlank()) "key_" + parts.contentHashCode() else joined
}
