// Stand-in for OTPublishersSDK of OneTrust's publishers SDK (com.onetrust.otpublisherssdk), which
// the build cannot have. There is no OneTrust service here: the consent given for each category
// is kept in the shared preferences file "onetrust_consent" (one int per category id: 1 given,
// 0 refused; -1, OneTrust's own answer, while none is stored), and a data download reports that
// nothing was downloaded. The preference centre is a plain screen of its own
// (PreferenceCenterActivity).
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
    private String[] categoryIds = new String[0];

    public OTPublishersSDK(Context context) {
        this.context = context;
        this.consent = context.getSharedPreferences("onetrust_consent", Context.MODE_PRIVATE);
    }

    public void initializeOneTrustPublishersSDK(String sdkStubUrl, String appId) {
        this.appId = appId;
    }

    public void initializeCCPA(String[] categoryIds, String mode, boolean applyGlobally, boolean showBanner) {
        this.categoryIds = categoryIds.clone();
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

    /** The intent that opens the preference centre, with the categories given to initializeCCPA. */
    public Intent loadPreferenceCenter(boolean showAllCategories) {
        return new Intent(context, PreferenceCenterActivity.class)
                .putExtra(PreferenceCenterActivity.EXTRA_CATEGORY_IDS, categoryIds);
    }

    public int getConsentStatusForGroupId(String categoryId) {
        return consent.getInt(categoryId, -1);
    }

    /** Stores the user's choice for a category and tells the app, by a broadcast whose action is the category id. */
    void updateConsent(String categoryId, boolean given) {
        consent.edit().putInt(categoryId, given ? 1 : 0).commit();
        context.sendBroadcast(new Intent(categoryId).setPackage(context.getPackageName()));
    }
}
