// Stand-in for Google Ad Manager's banner view (com.google.android.gms.ads.admanager.AdManagerAdView,
// play-services-ads 20 and later; the served 19.0.1 has no admanager package). There is no ad
// service here: a load fills no ad and tells the view's listener that it failed.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

/**
 * A banner view for the ad unit [adUnitId]; [loadAd] never fills it and reports a failed load
 * (no fill) to [adListener].
 */
class AdManagerAdView(context: Context) : FrameLayout(context) {
    /** The ad unit the view requests ads for. */
    var adUnitId: String? = null

    /** Hears of the view's ad events. */
    var adListener: AdListener? = null

    /** The size of the ad to request; no ad is drawn at it. */
    @Suppress("UNUSED_PARAMETER")
    fun setAdSize(adSize: AdSize) = Unit

    /** Requests an ad: none is served, so the listener hears of a failed load on the main thread. */
    @Suppress("UNUSED_PARAMETER")
    fun loadAd(request: AdManagerAdRequest) {
        post { adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }

    /** Frees the view: its listener hears of nothing more. */
    fun destroy() {
        adListener = null
    }
}
