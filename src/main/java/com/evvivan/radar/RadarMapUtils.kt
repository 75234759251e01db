/*
 * Shared constants and ReactContext helpers that push map state to JavaScript through the device
 * event emitter, plus conversion of nested maps into Bundles. A frame update sends the frame index
 * and count, then, when a time is known, a separate event with a formatted day and time.
 */
package com.evvivan.radar

import android.os.Bundle
import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.wsi.mapsdk.map.WSIMap

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DEFAULT_ZOOM = 8.0

const val EVENT_LAYER_UPDATED = "RNTMapEmitter:activeLayerUpdated"
const val EVENT_FRAME_UPDATED = "RNTMapEmitter:activeLayerFramesUpdated"
const val EVENT_TIMESTAMP_UPDATED = "RNTMapEmitter:timestampUpdated"

const val TAG_RADAR_MAP_FRAGMENT = "RadarMapFragment"


/**
 * Both formats use US day and period names and the device's default time zone, since no zone is
 * set on them.
 */
val DAY_OF_WEEK_FORMAT = SimpleDateFormat("EEE", Locale.US)
val TIMESTAMP_FORMAT = SimpleDateFormat("h:mm a z", Locale.US)

fun ReactContext.emitLayerUpdate(hasPast: Boolean, hasFuture: Boolean) {
  // When the emitter lookup gives null, the update is dropped without any event.
  this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.let { emitter ->
    Arguments.createMap().let { params ->
      params.putBoolean("hasPast", hasPast)
      params.putBoolean("hasFuture", hasFuture)
      emitter.emit(EVENT_LAYER_UPDATED, params)
    }
  }
}

fun ReactContext.emitFrameUpdate(currentFrameIndex: Int, totalFrameCount: Int, timeMilli: Long?) {
  this.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.let { emitter ->
    Arguments.createMap().let { params ->
      params.putInt("currentFrameIndex", currentFrameIndex)
      params.putInt("totalFrameCount", totalFrameCount)
      emitter.emit(EVENT_FRAME_UPDATED, params)

      // A null time sends only the frame event, with no timestamp event.
      if (timeMilli != null) {
        val dayOfWeek = DAY_OF_WEEK_FORMAT.format(Date(timeMilli))
        val timeString = TIMESTAMP_FORMAT.format(Date(timeMilli))
        // A time on a Tuesday at 3:05 PM Eastern gives "Tue" and "3:05 PM EST", joined as "TUE
        // 3:05 PM EST".
        val timestamp = "${dayOfWeek.uppercase()} $timeString"

        Arguments.createMap().let { timestampParams ->
          timestampParams.putString("timestampValue", timestamp)
          emitter.emit(EVENT_TIMESTAMP_UPDATED, timestampParams)
        }
      }
    }
  }
}

fun ReactContext.emitCurrentFrame(wsiMap: WSIMap) {
  this.emitFrameUpdate(wsiMap.frameIndex, wsiMap.frameCount, wsiMap.frameTime);
}

fun ReactContext.emitInitialFrame(wsiMap: WSIMap) {
  // Reports frame 0 with the current clock time, not a time taken from the map, so the first label
  // shows now.
  this.emitFrameUpdate(0, wsiMap.frameCount, System.currentTimeMillis())
}

/**
 * Converts a map into an equivalent `Bundle`; nested lists of maps and nested maps are converted too.
 */
fun Map<String, Any?>.toBundle(): Bundle =
  Bundle().apply {
    for ((key, value) in this@toBundle) {
      this.putAny(key, value)
    }
  }

/**
 * Converts each map of the list into a `Bundle`.
 */
fun List<Map<String, Any?>>.toBundleArray() =
  Array<Bundle>(this.size) {
    // Every element is expected to be a map; list values reach here through an unchecked cast.
    this[it].toBundle()
  }

/**
 * Puts a value of any supported type into the bundle; unsupported types are only logged.
 */
private fun Bundle.putAny(key: String, value: Any?) =
  when (value) {
    is String -> this.putString(key, value)
    is Int -> this.putInt(key, value)
    is Double -> this.putDouble(key, value)
    is Boolean -> this.putBoolean(key, value)
    is List<*> -> this.putParcelableArray(key, (value as List<Map<String, Any?>>).toBundleArray())
    is Map<*, *> -> this.putBundle(key, (value as Map<String, Any?>).toBundle())
    // Other types, such as Long or Float, match no typed branch and are left out of the bundle
    // after the warning.
    null -> {
      // nulls are skipped.
    }
    else -> Log.w("itemToBundle()", "this method doesn't support ${value::class.java.simpleName} (as of now)")
  }
