// Stand-in for OTPublishersSDK of OneTrust's publishers SDK (com.onetrust.otpublisherssdk), which
// the build cannot have. There is no OneTrust service here: the consent given for each category
// is kept in the shared preferences file "onetrust_consent" (one int per category id: 1 given,
// 0 refused; -1, OneTrust's own answer, while none is stored), and a data download reports that
// nothing was downloaded.
package com.onetrust.otpublisherssdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** The consent SDK: categories, their consent status and the preference centre. */
public class OTPublishersSDK {
    /** Told when a data download ends. */
    public interface OneTrustDataDownloadListener {
        void onDownloadComplete(DownloadCompleteStatus downloadCompleteStatus);
    }

    private final Context context;
    private final SharedPreferences consent;
    private final CopyOnWriteArrayList<OneTrustDataDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private String appId;

    public OTPublishersSDK(Context context) {
        this.context = context;
        this.consent = context.getSharedPreferences("onetrust_consent", Context.MODE_PRIVATE);
    }

    public void initializeOneTrustPublishersSDK(String sdkStubUrl, String appId) {
        this.appId = appId;
    }

    public void initializeCCPA(String[] categoryIds, String mode, boolean applyGlobally, boolean showBanner) {
    }

    public void downloadOneTrustData(OneTrustDataDownloadListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OneTrustDataDownloadListener each : listeners) {
                each.onDownloadComplete(new DownloadCompleteStatus(false, "No OneTrust service for app id '" + appId + "'"));
            }
        });
    }

    public void unRegisterOneTrustDataDownloadListener(OneTrustDataDownloadListener listener) {
        listeners.remove(listener);
    }

    /** The intent that opens the preference centre. */
    public Intent loadPreferenceCenter(boolean showAllCategories) {
        return new Intent("com.onetrust.otpublisherssdk.PREFERENCE_CENTER").setPackage(context.getPackageName());
    }

    public int getConsentStatusForGroupId(String categoryId) {
        return consent.getInt(categoryId, -1);
    }
}
