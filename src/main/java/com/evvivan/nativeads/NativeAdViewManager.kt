/*
 * Exposes ReactPublisherAdView to React Native under the view name "RNTBannerView". JavaScript
 * props go through the @ReactProp setters, which copy each value onto the view without validating
 * it. The "loadBanner" command is routed through receiveCommand to the view's loadBanner. The six
 * event names from NativeAdsUtils are exported as bubbling events so JavaScript handlers can
 * receive them.
 */
package com.evvivan.nativeads

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class NativeAdViewManager: SimpleViewManager<ReactPublisherAdView>() {
  override fun getName() = "RNTBannerView";

  override fun createViewInstance(reactContext: ThemedReactContext) = ReactPublisherAdView(reactContext)

  /**
   * Maps the constants to Javascript
   */
  override fun getCommandsMap(): Map<String, Int>? {
    // JavaScript dispatches the numeric id COMMAND_LOAD_BANNER (1) under this name.
    return mapOf("loadBanner" to COMMAND_LOAD_BANNER)
  }

  /**
   * Handles commands sent from Javascript
   */
  override fun receiveCommand(root: ReactPublisherAdView, commandId: Int, args: ReadableArray?) {
    // Any other command id falls through to the base SimpleViewManager handling.
    when(commandId) {
        COMMAND_LOAD_BANNER -> root.loadBanner()
      else -> super.receiveCommand(root, commandId, args)
    }
  }

  /**
   * Maps events from Java to Javascript
   */
  override fun getExportedCustomBubblingEventTypeConstants() = sequenceOf(
          EVENT_SIZE_CHANGE, EVENT_AD_LOADED, EVENT_AD_FAILED_TO_LOAD,
          EVENT_AD_OPENED, EVENT_AD_CLOSED, EVENT_APP_EVENT
  ).map(::exportedEventTypeConstant).toMap()

  /**
   * Sets up the properties exposed to Javascript
   */

  @ReactProp(name = "adSize")
  fun setAdSize(view: ReactPublisherAdView, sizeString: String) {
    // The size string is stored as given; no parsing happens here.
    view.adSizeRaw = sizeString
  }

  @ReactProp(name = "validAdSizes")
  fun setValidAdSizes(view: ReactPublisherAdView, sizesArray: ReadableArray) {
    // stringSequence is lazy, so the stored sequence reads the ReadableArray only when it is
    // iterated, unlike testDevices below.
    view.validAdSizesRaw = sizesArray.stringSequence()
  }

  @ReactProp(name = "amazonAdWidth")
  fun setAmazonAdWidth(view: ReactPublisherAdView, amazonAdWidth: Int) {
    // Width and height arrive as separate integer props and are stored independently.
    view.amazonAdWidth = amazonAdWidth
  }

  @ReactProp(name = "amazonAdHeight")
  fun setAmazonAdHeight(view: ReactPublisherAdView, amazonAdHeight: Int) {
    view.amazonAdHeight = amazonAdHeight
  }

  @ReactProp(name = "adUnitID")
  fun setAdUnitID(view: ReactPublisherAdView, adUnitID: String) {
    view.adUnitID = adUnitID
  }

  @ReactProp(name = "subTopic")
  fun setSubTopic(view: ReactPublisherAdView, subTopic: String) {
    view.subTopic = subTopic
  }

  @ReactProp(name = "pageId")
  fun setPageId(view: ReactPublisherAdView, pageId: String) {
    view.pageId = pageId
  }

  @ReactProp(name = "componentId")
  fun setComponentId(view: ReactPublisherAdView, componentId: String) {
    view.componentId = componentId
  }

  @ReactProp(name = "testDevices")
  fun setTestDevices(view: ReactPublisherAdView, testDevices: ReadableArray) {
    // toList copies the strings immediately, and any null entry becomes an empty string.
    view.testDevices = testDevices.stringSequence().toList()
  }

  @ReactProp(name = "debuggerValue")
  fun setDebuggerValue(view: ReactPublisherAdView, debuggerValue: String) {
    view.debuggerValue = debuggerValue
  }

  @ReactProp(name = "adContentUrl")
  fun setAdContentUrl(view: ReactPublisherAdView, adContentUrl: String) {
    view.adContentUrl = adContentUrl
  }
}
