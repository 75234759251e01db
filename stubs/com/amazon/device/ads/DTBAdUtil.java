// Stand-in for Amazon Publisher Services (the DTB / A9 SDK, com.amazon.device.ads), which the
// build cannot have.
package com.amazon.device.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Map;

/** Turns a bid into Google Ad Manager targeting. */
public enum DTBAdUtil {
    INSTANCE;

    /** A request builder carrying the bid's targeting. */
    public PublisherAdRequest.Builder createPublisherAdRequestBuilder(DTBAdResponse response) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        for (Map.Entry<String, String> param : response.getDefaultVideoAdsRequestCustomParams().entrySet()) {
            builder.addCustomTargeting(param.getKey(), param.getValue());
        }
        return builder;
    }
}
