/*
 * Parses ad size strings and defines the command id and event names shared with the view manager.
 * convertAdSize tries a named preset first, then the "{w,h,adaptiveInline}" form, then the "{w,h}"
 * form, and returns null otherwise.
 */
package com.evvivan.nativeads

import android.content.Context

import com.facebook.react.bridge.ReadableArray
import com.google.android.gms.ads.AdSize

/**
 * All three smartBanner keys resolve to the same SMART_BANNER size.
 */
private val sizeMapping = mapOf(
        "banner" to AdSize.BANNER,
        "largeBanner" to AdSize.LARGE_BANNER,
        "mediumRectangle" to AdSize.MEDIUM_RECTANGLE,
        "fullBanner" to AdSize.FULL_BANNER,
        "leaderboard" to AdSize.LEADERBOARD,
        "smartBanner" to AdSize.SMART_BANNER,
        "smartBannerPortrait" to AdSize.SMART_BANNER,
        "smartBannerLandscape" to AdSize.SMART_BANNER
)

/**
 * Matches the whole string as "{digits,digits}" with no spaces, such as "{300,250}".
 */
private val customSizeRegex = """\{\d{1,},\d{1,}\}""".toRegex()

private val adaptiveInlineRegex = """\{\d{1,},\d{1,},adaptiveInline\}""".toRegex()

const val COMMAND_LOAD_BANNER = 1

const val EVENT_SIZE_CHANGE = "onSizeChange"
const val EVENT_AD_LOADED = "onAdLoaded"
const val EVENT_AD_FAILED_TO_LOAD = "onAdFailedToLoad"
const val EVENT_AD_OPENED = "onAdOpened"
const val EVENT_AD_CLOSED = "onAdClosed"
const val EVENT_APP_EVENT = "onAppEvent"

/**
 * Lazy sequence that yields an empty string for each null element.
 */
fun ReadableArray.stringSequence() = sequence {
  for (i in 0 until size()) {
    yield(getString(i) ?: "")
  }
}

fun convertAdSize(str: String, context: Context): AdSize? {
  var size: AdSize? = sizeMapping[str]

  if (size != null) {
    return size
  }

  if (adaptiveInlineRegex.matches(str)) {
    // Example: "{320,50,adaptiveInline}" gives width 320; the height digits are ignored.
    val adWidth = str.substring(1, str.indexOf(',')).toInt()

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
  }

  if (customSizeRegex.matches(str)) {
    val commaOffset = str.indexOf(',')
    val width = str.substring(1, commaOffset).toInt()
    // Example: in "{300,250}" the comma sits at index 4 and lastIndex is 8, so width is "300" and
    // height is substring(5, 8), which is "250".
    val height = str.substring(commaOffset + 1, str.lastIndex).toInt()

    return AdSize(width, height)
  }

  // Unknown names and malformed strings end here with null.
  return null
}
