/*
 * Builds the app-wide React Native host and, when the process starts, loads native libraries,
 * starts Firebase, sets up Amazon ad registration, begins an advertising-ID lookup and starts the
 * Cloudinary media manager. The host's package list is the autolinked packages plus the ones added
 * by hand, with developer support off. The advertising ID and limit-ad-tracking flag are filled in
 * on a background thread, so getAdId returns null and getIsLAT false until that lookup succeeds,
 * and they stay that way if it fails.
 */
package com.evvivan;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.cloudinary.android.MediaManager;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.FirebaseApp;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.evvivan.accessibility.SystemCaptioningPackage;
import com.evvivan.jwplayer.JWPlayerPackage;
import com.evvivan.nativeads.NativeAdsPackage;
import com.evvivan.radar.RadarMapPackage;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application implements ReactApplication {
    private String adId;
    private boolean isLAT;

    /**
     * Created once per Application instance; getReactNativeHost returns this same object on every
     * call, so all activities share one host.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // Always false, so no developer menu or dev-server loading is offered by this
                    // host.
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // Starts from the autolinked packages; each add below appends a package that
                    // is registered by hand.
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // Packages that cannot be autolinked yet can be added manually here, for EvviVan:

                    // Radar
                    packages.add(new RadarMapPackage());

                    // Settings Access
                    packages.add(new SettingsLauncherPackage());

                    // Native Ads
                    packages.add(new NativeAdsPackage());

                    // ComScore
                    packages.add(new ComScorePackage());

                    // JWPlayer
                    packages.add(new JWPlayerPackage());

                    // System Captioning
                    packages.add(new SystemCaptioningPackage());

                    // React Native Viewpager
                    packages.add(new RNCViewPagerPackage());

                    // OneTrust CCPA
                    packages.add(new OneTrustPackage());

                    // Cloudinary
                    packages.add(new CloudinaryPackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    // Name of the JavaScript entry module the bundle is loaded from.
                    return "index";
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads native libraries before anything React Native needs them; false turns off native
        // exopackage loading.
        SoLoader.init(this, false);
        // use application context to create a FirebaseApp
        FirebaseApp.initializeApp(this);

        final String appKey = getResources().getString(R.string.amazon_ad_appkey);
        // Registers the app key from string resources with the application context, ahead of the
        // ad settings that follow.
        AdRegistration.getInstance(appKey, getApplicationContext());
        AdRegistration.useGeoLocation(true);
        AdRegistration.enableLogging(true);
        // Add the MRAID versions you want to implement
        AdRegistration.setMRAIDSupportedVersions(new String[] {"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

        // Only starts the lookup; onCreate goes on without waiting for the advertising ID.
        getAdInfo();

        // Only the cloud name from resources is configured before MediaManager.init.
        Map config = new HashMap();
        config.put("cloud_name", getResources().getString(R.string.cloudinary_cloud_name));
        MediaManager.init(this, config);
    }

    public void getAdInfo(){
        // getAdvertisingIdInfo blocks, so it runs on AsyncTask's shared background executor rather
        // than the main thread.
        AsyncTask.execute(() -> {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                // Both fields are set only on success; every caught exception leaves them at null
                // and false.
                setAdId(adInfo.getId());
                setIsLAT(adInfo.isLimitAdTrackingEnabled());
            } catch (IOException | GooglePlayServicesNotAvailableException e) {
                // advertising id unavailable; leave it unset
            } catch (IllegalStateException | GooglePlayServicesRepairableException e) {
                // something is wrong with Google Play Services
                e.printStackTrace();
            }
        });
    }

    public String getAdId(){
        return this.adId;
    }

    private void setAdId(String newAdId){
        adId = newAdId;
    }

    public boolean getIsLAT(){
        // False means either tracking is not limited or the lookup has not succeeded; a null
        // getAdId tells the two apart.
        return this.isLAT;
    }

    private void setIsLAT(boolean newIsLAT){
        isLAT = newIsLAT;
    }

    private static void initializeFlipper(Context context) {
    }
}
