// Stand-in for the Weather Company MapSDK (com.weather.mapsdk), which the build cannot have. The
// names a and f are the SDK build's own (obfuscated) names, as the icon suppliers in map/icon call them.
package com.weather.mapsdk.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * The drawable [drawableId] as a bitmap for a map icon, or null if there is none.
 */
fun f(context: Context, drawableId: Int): Bitmap? = ContextCompat.getDrawable(context, drawableId)?.toBitmap()
