/*
 * Builds query parameters for preroll video ad requests and appends parameters to URLs.
 * loadLatParams reads the advertising ID info off the main thread and turns it into rdid, is_lat
 * and idtype entries. loadAmazonPrerollParams wraps the callback-based Amazon DTB video request in
 * a suspending call. That call resolves to the response's custom video params, or to an empty map
 * when the slot UUID is empty or the request fails. The two URL helpers rebuild a base URL with
 * extra query parameters, one from a given map and one from the US privacy string kept in default
 * shared preferences.
 */
package com.evvivan.jwplayer

import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.evvivan.R
import com.evvivan.adlogger.AdLogger

import org.json.JSONException
import org.json.JSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun loadLatParams(context: Context): Map<String, String> {
  // The advertising ID lookup blocks, so it runs on the IO dispatcher.
  val adInfo = withContext(Dispatchers.IO) {
    AdvertisingIdClient.getAdvertisingIdInfo(context)
  }

  // Example: id "abc" with tracking limited gives rdid=abc, is_lat=1, idtype=adid; a null id
  // becomes an empty rdid.
  return mapOf(
          "rdid" to adInfo.id.orEmpty(),
          "is_lat" to if (adInfo.isLimitAdTrackingEnabled) "1" else "0",
          "idtype" to "adid"
  )
}

fun applyParamsToUrl(baseUrl: String, params: Map<String, String>): String {
  val uri = Uri.parse(baseUrl)
  val uriBuilder = uri.buildUpon()

  // Each pair is encoded and appended after any existing query, so a key already in baseUrl is
  // kept alongside the new one rather than replaced.
  for ((key, value) in params) {
    uriBuilder.appendQueryParameter(key, value)
  }

  return uriBuilder.toString()
}

fun applyIabParamToUrl(baseUrl: String, context: Context): String {
    val preference = PreferenceManager.getDefaultSharedPreferences(context)
    // Falls back to an empty string when the key was never stored.
    val usPrivacyConsentString = preference.getString("IABUSPrivacy_String", "")
    val uri = Uri.parse(baseUrl)
    val uriBuilder = uri.buildUpon()

    // Appended even when the stored value is empty.
    uriBuilder.appendQueryParameter("us_privacy", usPrivacyConsentString)

    return uriBuilder.toString()
}

suspend fun loadAmazonPrerollParams(context: Context, adLogger: AdLogger? = null): Map<String, String> {
  val slotUUID = context.resources.getString(R.string.AMAZON_AD_AND_ID_920X508)
  val preference = PreferenceManager.getDefaultSharedPreferences(context)
  val usPrivacyConsentString = preference.getString("IABUSPrivacy_String", "")
  adLogger?.log("loadAmazonPrerollParams - start", "slotUUID", slotUUID)

  // With no slot UUID configured, no ad request is made and callers get an empty map.
  if (slotUUID.isEmpty()) {
    Log.w("@PrerollParams", "Ad Slot UUID is empty!")
    return mapOf()
  }

  // Suspends until one of the DTB callbacks resumes the continuation with a map.
  return suspendCoroutine {
    val dtbAdRequest = DTBAdRequest()
    // x - width, y - height
    val dtbVideoSize = DTBAdSize.DTBVideo(920, 508, slotUUID)
    val jsonObject = JSONObject()
    try {
      // If the put fails, the error is logged and the request still goes out with an empty pub
      // settings object.
      jsonObject.put("us_privacy", usPrivacyConsentString);
    } catch (e: JSONException) {
      Log.i("ReactPublisherAdView A9 IAB exception", e.message.orEmpty())
    }
    dtbVideoSize.setPubSettings(jsonObject);
    adLogger?.log("loadAmazonPrerollParams - start", "dtbVideoSize", dtbVideoSize)

    dtbAdRequest.setSizes(dtbVideoSize)

    dtbAdRequest.loadAd(object : DTBAdCallback {
      override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        // The response's default video custom params are handed back as the coroutine's result.
        val params = dtbAdResponse.defaultVideoAdsRequestCustomParams
        adLogger?.log("loadAmazonPrerollParams - success", "params", params)

        it.resume(params)
      }

      override fun onFailure(adError: AdError) {
        val errorCode = adError.code
        val errorMessage = adError.message

        Log.w("@PrerollParams", "AdError: code = $errorCode, message = $errorMessage")

        adLogger?.StateScope("loadAmazonPrerollParams - failure")?.apply {
          log("errorCode", errorCode)
          log("errorMessage", errorMessage)
        }

        // A failure resolves to an empty map, the same result as a missing slot UUID, so callers
        // need no error handling.
        it.resume(mapOf())
      }
    })
  }
}
