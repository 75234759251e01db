package com.dorrino.na.core.analytics.helper

import android.content.SharedPreferences

/**
 * Holds the cast session's preferences ("cast_session_prefs"), set once casting is initialised.
 */
object CastSessionManager {
    /** Null until VizbeeWrapper.initialize has run. */
    var preferences: SharedPreferences? = null
}
