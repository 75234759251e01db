// Stand-in for Google Ad Manager's ad request (com.google.android.gms.ads.admanager.AdManagerAdRequest,
// play-services-ads 20 and later; the served 19.0.1 has no admanager package): a request with no
// targeting.
package com.google.android.gms.ads.admanager

/**
 * One ad request for an [AdManagerAdView], made by its [Builder].
 */
class AdManagerAdRequest private constructor() {
    /** Builds an [AdManagerAdRequest]. */
    class Builder {
        fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
