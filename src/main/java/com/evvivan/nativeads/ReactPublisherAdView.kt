/*
 * Hosts a Google publisher banner inside a React Native view and reports its life cycle to
 * JavaScript. The React side sets the public properties first and then calls loadBanner.
 * loadBanner resolves the ad sizes and, for three known sizes, asks Amazon for a bid first. Each
 * path ends by building a PublisherAdRequest with targeting, the US privacy string, a content URL
 * and test devices. Ad listener callbacks and app events go back to JavaScript through
 * RCTEventEmitter, keyed by this view's id. AdLogger records each step, and the debug button
 * copies that log to the clipboard.
 */
package com.evvivan.nativeads

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdUtil
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.AppEventListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.evvivan.MainApplication
import com.evvivan.R
import com.evvivan.adlogger.AdLogger

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements AppEventListener because createAdView sets this view as the ad view's
 * appEventListener, so app events arrive in onAppEvent.
 */
class ReactPublisherAdView(context: Context) : FrameLayout(context), AppEventListener {
    var adUnitID: String? = null
        set(value) {
            if (field != null) {
                // a previously configured ad view is replaced by a fresh one
                createAdView()
            }
            // The field is assigned after createAdView so that the line below sets the unit ID on
            // the new ad view. On the first assignment the field is null, so the ad view built in
            // init is reused.
            field = value
            adView?.adUnitId = value
        }
    /**
     * Amazon width and height pick the Amazon slot in loadBanner. Only 320x50, 300x250 and 728x90
     * match, and any other pair skips the Amazon request.
     */
    var amazonAdWidth = 0
    var amazonAdHeight = 0
    var subTopic: String? = null
    var pageId: String? = null
    var componentId: String? = null
    var testDevices: List<String> = emptyList()
    /**
     * loadBanner turns these raw strings into validAdSizes through convertAdSize, and drops any
     * entry that yields null.
     */
    var validAdSizesRaw: Sequence<String> = emptySequence()
    var validAdSizes: List<AdSize> = emptyList()
    var adSizeRaw: String? = null
    var adSize: AdSize? = null
    /**
     * The debug button is shown and logging is restarted only when this value is exactly
     * "Enabled". Any other value, including null, hides the button and stops the logger.
     */
    var debuggerValue: String? = null
    var adContentUrl: String? = null

    private var adView: PublisherAdView? = null
    private val bannerLogger = AdLogger("Banner")
    
    /**
     * The ad view is added before the debug layout is inflated. The button starts hidden, and its
     * visibility is decided later by loadBanner.
     */
    init {
        createAdView()
        inflate(context, R.layout.view_ad_debug_button, this)
        findViewById<Button>(R.id.adDebugButton)!!.visibility = View.GONE
        findViewById<Button>(R.id.adDebugButton)!!.setOnClickListener {
            it.context?.let {
                bannerLogger.copyToClipboard(it)
                Toast.makeText(it, "Log Copied to Clipboard", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    private fun createAdView() {
        // Releases the previous ad view and takes it out before its replacement is built.
        adView?.destroy()
        adView?.let(::removeView)
        
        // The listener below refers to this local publisherAdView and not to the adView field, so
        // callbacks from a replaced view still act on the view that fired them.
        val publisherAdView = PublisherAdView(context)
        publisherAdView.appEventListener = this
        publisherAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                val adWidth = publisherAdView.adSize.getWidthInPixels(context)
                val adHeight = publisherAdView.adSize.getHeightInPixels(context)
                val left = publisherAdView.left
                val top = publisherAdView.top
                // The loaded ad's pixel size is applied directly, keeping the current left and
                // top. For example, a 50 dp high ad on a density 2 screen gets 100 px of height.
                publisherAdView.measure(adWidth, adHeight)
                publisherAdView.layout(left, top, left + adWidth, top + adHeight)
                
                // The size event is sent before onAdLoaded, so JavaScript receives the dimensions
                // before the load notice.
                sendOnSizeChangeEvent(publisherAdView)
                sendEvent("onAdLoaded", null)
    
                bannerLogger.StateScope("adListener - onAdLoaded")
                    .log("adSize name", publisherAdView.adSize)
                    .log("adUnitId", publisherAdView.adUnitId)
                    .logCurrentSize()
                    .log("will resize to (px)", "$adWidth x $adHeight")
            }
            
            // The raw error code goes to JavaScript, while the name computed below is used only
            // for the log.
            override fun onAdFailedToLoad(errorCode: Int) {
                val params = Arguments.createMap()
                params.putInt("errorCode", errorCode)
                sendEvent("onAdFailedToLoad", params)
    
                // Known codes map to their names, for example ERROR_CODE_NO_FILL to "NO_FILL". Any
                // other value becomes "UNKNOWN".
                val errorMessage = when (errorCode) {
                    PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR ->
                        "INTERNAL_ERROR"
                    PublisherAdRequest.ERROR_CODE_INVALID_REQUEST ->
                        "INVALID_REQUEST"
                    PublisherAdRequest.ERROR_CODE_NETWORK_ERROR ->
                        "NETWORK_ERROR"
                    PublisherAdRequest.ERROR_CODE_NO_FILL ->
                        "NO_FILL"
                    else ->
                        "UNKNOWN"
                }
    
                bannerLogger.StateScope("adListener - onAdFailedToLoad")
                    .log("Error Code", errorCode)
                    .log("Error Name", errorMessage)
                    .logCurrentSize()
            }
            
            override fun onAdOpened() {
                sendEvent("onAdOpened", null)
                bannerLogger.logCurrentSize("adListener - onAdOpened")
            }
            
            override fun onAdClosed() {
                sendEvent("onAdClosed", null)
                bannerLogger.logCurrentSize("adListener - onAdClosed")
            }
        }
        adView = publisherAdView
        // Index 0 keeps the ad view under the debug button.
        this.addView(adView, 0)
    }
    
    private fun sendOnSizeChangeEvent(publisherAdView: PublisherAdView) {
        // The cast assumes the view was created with a ReactContext and throws ClassCastException
        // otherwise. sendEvent relies on the same assumption.
        val reactContext = context as ReactContext
        val adSize = publisherAdView.adSize

        // For a smart banner, the pixel size on this device is converted back to dp. Other sizes
        // report their declared dp values, so a 320x50 banner sends width 320 and height 50.
        val (width, height) = if (adSize == AdSize.SMART_BANNER) {
            PixelUtil.toDIPFromPixel(adSize.getWidthInPixels(reactContext).toFloat()).toInt() to
                    PixelUtil.toDIPFromPixel(adSize.getHeightInPixels(reactContext).toFloat()).toInt()
        } else {
            adSize.width to adSize.height
        }

        val params = Arguments.createMap()
        params.putDouble("width", width.toDouble())
        params.putDouble("height", height.toDouble())
        sendEvent("onSizeChange", params)

        bannerLogger.log("sendSizeChangeEvent", "Event", "width: $width, height: $height")
    }
    
    /**
     * The event is addressed by this view's id, which is how React matches it to this component
     * instance.
     */
    private fun sendEvent(name: String, event: WritableMap?) {
        val reactContext = context as ReactContext
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(id, name, event)
        bannerLogger.log("sendEvent (to RN)", "id & name", "$id - '$name'")
    }

    /**
     * The properties read here must be set before the call. Calling it again rebuilds the size
     * list and issues a new request on the current ad view.
     */
    fun loadBanner() {
        if (debuggerValue == "Enabled") {
            findViewById<Button>(R.id.adDebugButton)!!.visibility = View.VISIBLE
            bannerLogger.startAndReset()
        } else {
            findViewById<Button>(R.id.adDebugButton)!!.visibility = View.GONE
            bannerLogger.stopAndCleanup()
        }

        // Nothing is loaded if there is no ad view, although init always creates one.
        adView?.let { publisherAdView ->
            if (!adSizeRaw.isNullOrEmpty()) {
                // adSize is only recomputed when the raw value is non-empty. Otherwise the
                // previous adSize, possibly null, stays in use.
                adSize = convertAdSize(adSizeRaw!!, context)
            }

            validAdSizes = validAdSizesRaw.mapNotNull { convertAdSize(it, context) }.toList()
            
            // The valid sizes come first and the single size last. For example, validAdSizes
            // [BANNER] with adSize MEDIUM_RECTANGLE gives [BANNER, MEDIUM_RECTANGLE], and a null
            // adSize adds nothing.
            val allAdSizes = (validAdSizes + listOfNotNull(adSize)).toTypedArray()
            publisherAdView.setAdSizes(*allAdSizes)

            // The empty string marks "no Amazon slot" and sends the code to the plain request
            // branch at the end.
            val slotUUID = if (amazonAdWidth == 320 && amazonAdHeight == 50)
                resources.getString(R.string.AMAZON_AD_AND_ID_320X50)
            else if (amazonAdWidth == 300 && amazonAdHeight == 250)
                resources.getString(R.string.AMAZON_AD_AND_ID_300X250)
            else if (amazonAdWidth == 728 && amazonAdHeight == 90)
                resources.getString(R.string.AMAZON_AD_AND_ID_728X90)
            else
                ""

            // If the preference is unset this becomes "", and that value is still passed to Amazon
            // and to the AdMob extras bundle.
            val IABUSPrivacy_String = PreferenceManager.getDefaultSharedPreferences(context).getString("IABUSPrivacy_String", "")

            bannerLogger.StateScope("loadBanner - start")
                .logCurrentSize()
                .log("validAdSizes", validAdSizes)
                .log("testDevices", testDevices)
                .log("adUnitId", adUnitID)
                .log("slotUUID", slotUUID)
                .log("amazonAdWidth x amazonAdHeight", "$amazonAdWidth x $amazonAdHeight")
                .log("adContentUrl", adContentUrl ?: "No content URL")

            // Amazon is asked for a bid first. Both its success and failure callbacks go on to
            // load the Google ad, so a load is attempted either way.
            if (slotUUID.isNotEmpty()) {
                val adRequest = DTBAdRequest()
                // The Amazon size carries the us_privacy setting through setPubSettings. If
                // putting the value fails, an empty JSON object is sent instead.
                var dtbAdSize = DTBAdSize(this.amazonAdWidth, this.amazonAdHeight, slotUUID)
                val jsonPrivacyObject = JSONObject()
                try {
                    jsonPrivacyObject.put("us_privacy", IABUSPrivacy_String)
                } catch (e: JSONException) {
                    Log.i("ReactPublisherAdView A9 IAB exception", e.message.orEmpty())
                }
                dtbAdSize.setPubSettings(jsonPrivacyObject)
                adRequest.setSizes(dtbAdSize)

                bannerLogger.log("DTBAdRequest - start", "dtbAdSize", dtbAdSize)

                adRequest.loadAd(object : DTBAdCallback {
                    override fun onSuccess(response: DTBAdResponse) {
                        // Branch A: with A9 SIZE
                        var publisherAdRequest = DTBAdUtil.INSTANCE.createPublisherAdRequestBuilder(response)
                        publisherAdRequest = includeDeviceIdentifier(publisherAdRequest)

                        val bundle = Bundle()
                        bundle.putString("IABUSPrivacy_String", IABUSPrivacy_String)
                        publisherAdRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)

                        if (!adContentUrl.isNullOrEmpty()) {
                            publisherAdRequest.setContentUrl(adContentUrl)
                        }

                        // "SIMULATOR" is replaced by the emulator constant, and every other entry
                        // is passed through as a device ID.
                        testDevices.asSequence().map {
                            if (it == "SIMULATOR")
                                PublisherAdRequest.DEVICE_ID_EMULATOR
                            else
                                it
                        }.forEach { publisherAdRequest.addTestDevice(it) }

                        // The built request is kept in a local variable so its customTargeting can
                        // be logged after loadAd.
                        val adRequest = publisherAdRequest.build()
                        publisherAdView.loadAd(adRequest)

                        bannerLogger.StateScope("DTBAdRequest - onSuccess")
                            .logCurrentSize()
                            .log("bidId", response.bidId)
                            .log("moPubKeywords", response.moPubKeywords)
                            .log("dtbAds (adSizes)", response.dtbAds)
                            .log("customTargeting", adRequest.customTargeting)
                    }

                    override fun onFailure(error: AdError) {
                        // Branch B: without A9 SIZE
                        val publisherAdRequest = PublisherAdRequest.Builder()

                        includeDeviceIdentifier(publisherAdRequest)
                        val bundle = Bundle()
                        bundle.putString("IABUSPrivacy_String", IABUSPrivacy_String)
                        publisherAdRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)

                        if (!adContentUrl.isNullOrEmpty()) {
                            publisherAdRequest.setContentUrl(adContentUrl)
                        }

                        testDevices.asSequence().map {
                            if (it == "SIMULATOR")
                                PublisherAdRequest.DEVICE_ID_EMULATOR
                            else
                                it
                        }.forEach { publisherAdRequest.addTestDevice(it) }

                        publisherAdView.loadAd(publisherAdRequest.build())

                        // Branch B: Error
                        bannerLogger.StateScope("DTBAdRequest - onFailure")
                            .logCurrentSize()
                            .log("Error Code", error.code)
                            .log("Error Message", error.message)
                    }
                })

            } else {
                // This takes the same steps as the Amazon failure branch, used when no Amazon slot
                // matched.
                var publisherAdRequest = PublisherAdRequest.Builder()
                includeDeviceIdentifier(publisherAdRequest)

                val bundle = Bundle()
                bundle.putString("IABUSPrivacy_String", IABUSPrivacy_String)
                publisherAdRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)

                if (!adContentUrl.isNullOrEmpty()) {
                    publisherAdRequest.setContentUrl(adContentUrl)
                }

                testDevices.asSequence().map {
                    if (it == "SIMULATOR")
                        PublisherAdRequest.DEVICE_ID_EMULATOR
                    else
                        it
                }.forEach { publisherAdRequest.addTestDevice(it) }

                publisherAdView.loadAd(publisherAdRequest.build())
            }
        }
    }
    
    /**
     * The same builder is changed in place and returned, so callers may ignore the result.
     * getAdInfo is called before adId and isLAT are read.
     */
    fun includeDeviceIdentifier(adRequest: PublisherAdRequest.Builder) : PublisherAdRequest.Builder {
        val application = context.applicationContext as MainApplication
        application.getAdInfo()
        val adID = application.adId
        val isLAT = application.isLAT
        // For example, limit-ad-tracking on gives is_lat "1", and off gives "0".
        val limitAdTrackingBit = if (isLAT) "1" else "0"

        adRequest.addCustomTargeting("rdid", adID)
        adRequest.addCustomTargeting("is_lat", limitAdTrackingBit)
        adRequest.addCustomTargeting("idtype", "adid")

        // The optional keys are added only when non-empty, so a null or "" subTopic, pageId or
        // componentId sends nothing.
        if (!subTopic.isNullOrEmpty()) {
            adRequest.addCustomTargeting("topic_section", subTopic)
            bannerLogger.StateScope("loadBanner - ").log("topic_section", subTopic)
        }
        if (!pageId.isNullOrEmpty()) {
            adRequest.addCustomTargeting("pgid", pageId)
            bannerLogger.StateScope("loadBanner - ").log("pgid", pageId)
        }
        if (!componentId.isNullOrEmpty()) {
            adRequest.addCustomTargeting("guid", componentId)
            bannerLogger.StateScope("loadBanner - ").log("guid", componentId)
        }

        return adRequest
    }

    /**
     * Forwards the ad view's app event name and info to JavaScript unchanged.
     */
    override fun onAppEvent(name: String, info: String) {
        val params = Arguments.createMap()
        params.putString("name", name)
        params.putString("info", info)
        sendEvent("onAppEvent", params)

        bannerLogger.log("onAppEvent", "name & info", "$name - $info")
    }

    /**
     * width and height here are this FrameLayout's current size in pixels, not the ad view's size.
     */
    private fun AdLogger.StateScope.logCurrentSize() = log(
        "current size (px)", "$width x $height")
    private fun AdLogger.logCurrentSize(state: String) = StateScope(state).logCurrentSize()
}
