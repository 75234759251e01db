package com.evvivan

import android.os.Bundle

/**
 * A copy of [bundle] with only the value types that React Native passes to JavaScript: strings,
 * booleans, numbers (as int or double) and nested bundles. Other values go as their text; null
 * values are left out.
 */
fun sanitizeForJS(bundle: Bundle): Bundle {
    val sanitized = Bundle()
    for (key in bundle.keySet()) {
        @Suppress("DEPRECATION")
        when (val value = bundle.get(key)) {
            null -> Unit
            is String -> sanitized.putString(key, value)
            is Boolean -> sanitized.putBoolean(key, value)
            is Int -> sanitized.putInt(key, value)
            is Number -> sanitized.putDouble(key, value.toDouble())
            is Bundle -> sanitized.putBundle(key, sanitizeForJS(value))
            else -> sanitized.putString(key, value.toString())
        }
    }
    return sanitized
}
