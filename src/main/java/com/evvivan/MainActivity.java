package com.evvivan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onetrust.otpublisherssdk.DownloadCompleteStatus;
import com.onetrust.otpublisherssdk.OTPublishersSDK;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.Map;

/**
 * The activity is also the OneTrust download listener. It is passed to downloadOneTrustData in
 * onCreate and unregistered in onDestroy.
 */
public class MainActivity extends ReactActivity implements OTPublishersSDK.OneTrustDataDownloadListener {
    /**
     * OneTrust
     */
    private OTPublishersSDK otPublishersSDK;
    /**
     * This id is the first category given to initializeCCPA, a key in the consent map, and the
     * broadcast action that re-applies the Facebook options.
     */
    private final String oneTrustTargetingCategoryId = "C0002";

    private BroadcastReceiver categoryStatusReceiver;

    /**
     * Local variable to hold pending notification
     */
    private static final String TAG = "MainActivity";
    /**
     * This is read from the launch intent in onCreate and consumed once by getLaunchOptions, which
     * then sets it back to null.
     */
    private Bundle pendingNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * Set-aside notification data
         */
        pendingNotification = getPendingNotification();

        /**
         * Initialize OneTrust
         */
        String oneTrustAppId = getString(R.string.one_trust_app_id);
        otPublishersSDK = new OTPublishersSDK(this);
        otPublishersSDK.initializeOneTrustPublishersSDK("https://cdn.cookielaw.org/scripttemplates/otSDKStub.js", oneTrustAppId);
        /**
         * Id's for categories that will require us to
         * include CCPA functionality and gate native ad-serving functionality.
         *
         * C0002: Targeting cookies
         * C0004: Performance cookies
         * C0005: Functional cookies
         *
         * Any installs that had a status of 0 for their C0002 consent
         * should have ads wrapped in SetFacebookDataProcessingOptions
         */
        otPublishersSDK.initializeCCPA(new String[]{oneTrustTargetingCategoryId, "C0004", "C0005"}, "all",true, true);

        /**
         * Download current OneTrust config
         * Attempts to download every launch.
         */
        otPublishersSDK.downloadOneTrustData(this);

        // Both pendingNotification and otPublishersSDK are set before this, because the React
        // delegate reads launch options here and setFacebookDataProcessingOptions dereferences
        // otPublishersSDK.
        super.onCreate(savedInstanceState);

        /**
         * FB Init
         */
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        // The options below use the consent stored at this moment. onDownloadComplete only logs,
        // so consent that changes later is applied only through the category broadcast receiver.
        AudienceNetworkAds.initialize(this);

        /**
         * Set Facebook data processing options
         */
        setFacebookDataProcessingOptions();

        /**
         * Initialize GAM
         */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete( 
                                   InitializationStatus initializationStatus) {
                Log.d(TAG, "GAM onInitializationComplete listener called");
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    // Each status comes from its own key in the map, so status is present for
                    // every iteration.
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d(TAG, String.format(
                            "GAM Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregister OneTrust listeners
        unregisterOneTrustBroadCastReceiver();
        if(otPublishersSDK != null){
            otPublishersSDK.unRegisterOneTrustDataDownloadListener(this);
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see this intent, but getPendingNotification runs only in onCreate,
        // so this intent's notification is never passed as launch options.
        setIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Broadcast the new configuration to interested listeners
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // This must equal the component name registered on the JS side.
        return "evviVan";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}, supplying launch options
     * and a gesture-handler-enabled root view.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {

            @Override
            protected Bundle getLaunchOptions() {
                Bundle initialProps = new Bundle();
                // JS receives this literal as android_build_version. It is not read from the
                // package info.
                initialProps.putString("android_build_version", "43.5.21");

                // A notification without "destinationType" is dropped and never reaches JS.
                if (pendingNotification != null && pendingNotification.containsKey("destinationType")) {
                    initialProps.putBundle("android_notification_info", pendingNotification);
                }

                // Clear the initial notification
                pendingNotification = null;

                // Any later call returns only the build version, so a notification is never
                // delivered twice.
                return initialProps;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }

        };
    }

    /**
     * Gets the pending notification information, if any
     * @return Returns null if no pending notification is defined
     */
    private Bundle getPendingNotification() {
        Intent intent = getIntent();
        // If "notification" holds something other than a Bundle, getBundle yields null and the
        // method returns null. If sanitizing throws, the unsanitized bundle is returned.
        Bundle extras = intent.getExtras();

        // Check if `notification` is a key
        if (extras != null && extras.containsKey("notification")) {
            // Extract `notification` key data
            extras = extras.getBundle("notification");
        }

        if (extras != null) {
            try {
                // Attempt to sanitize the data so it can be passed-on
                extras = JsConversionKt.sanitizeForJS(extras);
            } catch (Exception e) {
                Log.w(TAG, "Failed to sanitize the pending notification", e);
            }
        }

        return extras;
    }

    @Override
    public void onDownloadComplete(DownloadCompleteStatus downloadCompleteStatus) {
        Log.i(TAG, "onDownloadComplete - status: " + downloadCompleteStatus.getDownloadCompleteStatus() + " msg: " + downloadCompleteStatus.getMessage());
    }

    /**
     * Native Bridges
     */
    /**
     * Render OneTrust preference center
     */
     public void loadOneTrustPreferenceCenter() {
        Log.i(TAG, "loadOneTrustPreferenceCenter called");
        // loadPreferenceCenter returns an Intent, which is started from this activity.
        startActivity(otPublishersSDK.loadPreferenceCenter(true));
     }

      /**
       * Returns consent statuses for various OneTrust cookie categories
       *
       * C0002: Targeting cookies
       * C0004: Performance cookies
       * C0005: Functional cookies
       */
     public WritableMap fetchOneTrustConsentStatusForCategories() {
         Log.i(TAG, "fetchOneTrustConsentStatusForCategories called");

         Integer targetingConsentStatus = otPublishersSDK.getConsentStatusForGroupId(oneTrustTargetingCategoryId);
         Integer performanceConsentStatus = otPublishersSDK.getConsentStatusForGroupId("C0004");
         Integer functionalConsentStatus = otPublishersSDK.getConsentStatusForGroupId("C0005");

         WritableMap consentStatuses = Arguments.createMap();
         consentStatuses.putInt(oneTrustTargetingCategoryId, targetingConsentStatus);
         consentStatuses.putInt("C0004", performanceConsentStatus);
         consentStatuses.putInt("C0005", functionalConsentStatus);

         return consentStatuses;
    }

    /**
     * Events
     */
    public void initOneTrustBroadcastReceivers() {
        /**
         * Trigger setFacebookDataProcessingOptions method in the event
         * that consent status changes for a cookie-id category that might affect the setting
         */
        categoryStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setFacebookDataProcessingOptions();
            }
        };
        // The filter action is the category id, so only changes to C0002 re-apply the Facebook
        // options. The field keeps only the latest receiver, and that receiver is the one
        // onDestroy unregisters.
        registerOneTrustEventBroadCast(oneTrustTargetingCategoryId, categoryStatusReceiver);
    }

    private void registerOneTrustEventBroadCast(String categoryId, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(categoryId);
        registerReceiver(receiver, filter);
    }

    private void unregisterOneTrustBroadCastReceiver() {
        if (categoryStatusReceiver != null) {
            try {
                Log.i(TAG, "unregisterOneTrustBroadCastReceiver attempt");
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. The field is cleared only on success.
                unregisterReceiver(categoryStatusReceiver);
                categoryStatusReceiver = null;
            }
            catch (IllegalArgumentException e) { Log.i(TAG, "unregisterOneTrustBroadCastReceiver error: " + e); }
        }
    }

    /**
     * Utils
     */
    /**
     * Sets Facebook data processing options based on C0002 consent status
     */
     private void setFacebookDataProcessingOptions() {
        Integer targetingConsentStatus = otPublishersSDK.getConsentStatusForGroupId(oneTrustTargetingCategoryId);
        Log.i(TAG, "setFacebookDataProcessingOptions called w/ targetingConsentStatus: " + targetingConsentStatus);

        // Only status 0 enables "LDU". Any other value, including 1 or -1, clears the options with
        // an empty array.
        boolean optOut = targetingConsentStatus == 0;
        if (optOut) {
            AdSettings.setDataProcessingOptions(new String[] {"LDU"}, 0, 0);
        }else {
            AdSettings.setDataProcessingOptions(new String[] {});
        }
     }

    /**
     * Flipper Setup
     */
    private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    }
}
