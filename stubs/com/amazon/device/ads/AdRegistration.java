// Stand-in for Amazon Publisher Services (the DTB / A9 SDK, com.amazon.device.ads), which the
// build cannot have. It keeps the app's registration settings; there is no bid service here.
package com.amazon.device.ads;

import android.content.Context;

/** The app's registration with Amazon's ad service. */
public final class AdRegistration {
    private static String appKey;
    private static boolean useGeoLocation;
    private static boolean logging;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy;

    private AdRegistration() {
    }

    public static void getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
    }

    public static void useGeoLocation(boolean enable) {
        useGeoLocation = enable;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions.clone();
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }
}
