// Stand-in for Google Ad Manager's ad request (com.google.android.gms.ads.admanager.AdManagerAdRequest,
// play-services-ads 20 and later; the served 19.0.1 has no admanager package): a request and the
// custom targeting it carries.
package com.google.android.gms.ads.admanager

import android.os.Bundle

/**
 * One ad request for an [AdManagerAdView], made by its [Builder], with its [customTargeting].
 */
class AdManagerAdRequest private constructor(val customTargeting: Bundle) {
    /** Builds an [AdManagerAdRequest]. */
    class Builder {
        private val customTargeting = Bundle()

        /** Targets the request at [value] of [key]. */
        fun addCustomTargeting(key: String, value: String): Builder = apply { customTargeting.putString(key, value) }

        fun build(): AdManagerAdRequest = AdManagerAdRequest(Bundle(customTargeting))
    }
}
