// Stand-in for PublisherAdView of the Google Mobile Ads SDK (play-services-ads-lite 19.0.1): the
// served view needs the Play services ad modules, absent here, and its loads never end. There is
// no ad service here: a load fills no ad and tells the view's listener that it failed (no fill).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** A Google Ad Manager banner view for one ad unit, at the first of its ad sizes. */
public final class PublisherAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private AppEventListener appEventListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The size of the ad shown, here the first size asked for (null before any). */
    public AdSize getAdSize() {
        return adSizes.length == 0 ? null : adSizes[0];
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    /** Requests an ad: none is served, so the listener hears of a failed load on the main thread. */
    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Frees the view: its listener hears of nothing more. */
    public void destroy() {
        adListener = null;
    }
}
