// Stand-in for Amazon Publisher Services (the DTB / A9 SDK, com.amazon.device.ads), which the
// build cannot have.
// No bid service answers here, so no response is ever made; the type is here for the callers.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

/** A bid: its id, its ads and the targeting it adds to ad requests. */
public class DTBAdResponse {
    private final String bidId;
    private final String moPubKeywords;
    private final List<DTBAdSize> dtbAds;
    private final Map<String, String> defaultVideoAdsRequestCustomParams;

    DTBAdResponse(String bidId, String moPubKeywords, List<DTBAdSize> dtbAds, Map<String, String> defaultVideoAdsRequestCustomParams) {
        this.bidId = bidId;
        this.moPubKeywords = moPubKeywords;
        this.dtbAds = dtbAds;
        this.defaultVideoAdsRequestCustomParams = defaultVideoAdsRequestCustomParams;
    }

    public String getBidId() {
        return bidId;
    }

    public String getMoPubKeywords() {
        return moPubKeywords;
    }

    public List<DTBAdSize> getDtbAds() {
        return dtbAds;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        return defaultVideoAdsRequestCustomParams;
    }
}
