// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the version served here
// (audience-network-sdk 5.8.0) has no data processing options, which the React Native shell sets,
// and the later versions that have them are not served.
package com.facebook.ads;

import android.content.Context;

/** Starts the Audience Network SDK; there are no ads to load here. */
public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
