package com.evvivan

import android.util.Log
import android.preference.PreferenceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class OneTrustModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    // JavaScript finds the module by this name.
    return "OneTrustModule"
  }

  @ReactMethod
  fun initializeModule() {
    Log.i("OneTrust Module","initializeModule called")

    // The cast throws if another activity is in front. With no activity attached, the call is
    // skipped.
    val mainActivity = currentActivity as MainActivity?
    if(mainActivity != null)
      mainActivity.initOneTrustBroadcastReceivers()
  }

  @ReactMethod
  fun loadPreferenceCenter() {
    Log.i("OneTrust Module","loadPreferenceCenter called")

    val mainActivity = currentActivity as MainActivity?
    if(mainActivity != null)
      mainActivity.loadOneTrustPreferenceCenter()
  }

  @ReactMethod
  fun getConsentStatusForCategories(promise: Promise) {
    Log.i("OneTrust Module","getConsentStatusForCategories called")
   
    val mainActivity = currentActivity as MainActivity?
    if(mainActivity != null)
      promise.resolve(mainActivity.fetchOneTrustConsentStatusForCategories())
    else
      promise.reject("E_NO_ACTIVITY", "No activity is attached")
  }

  @ReactMethod
  fun getLatParams(promise: Promise) {
    Log.i("tag","getLatParams called")

    val context = reactApplicationContext
    val map = Arguments.createMap()
    val preference = PreferenceManager.getDefaultSharedPreferences(context)
    // A missing key yields an empty string, never null.
    val usPrivacy = preference.getString("IABUSPrivacy_String", "")
    // Blocks while querying Google Play services, and the library throws if called on the main
    // thread. React methods run on the native modules thread instead. Without Play services the
    // promise is rejected.
    val adInfo = try {
      AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
      promise.reject("E_AD_INFO", e.message)
      return
    }

    map.putString("rdid", adInfo.id)
    // is_lat is 1 when limit ad tracking is on, 0 when it is off
    map.putInt("is_lat", if (adInfo.isLimitAdTrackingEnabled) 1 else 0)
    map.putString("idtype", "adid")
    map.putString("us_privacy", usPrivacy)

    promise.resolve(map)
  }
}
