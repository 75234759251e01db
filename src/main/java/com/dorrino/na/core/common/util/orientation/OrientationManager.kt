package com.dorrino.na.core.common.util.orientation

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity

/**
 * Locks [activity] to portrait while landscape is not allowed (vertical videos) and lets it turn
 * again when it is; [release] gives the activity back the orientation it had before.
 */
class OrientationManager(private val activity: ComponentActivity) {
    private val initialOrientation = activity.requestedOrientation

    fun setLandscapeAllowed(allowed: Boolean) {
        activity.requestedOrientation = if (allowed) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun release() {
        activity.requestedOrientation = initialOrientation
    }
}
