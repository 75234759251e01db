/*
 * Only Success carries coordinates and Error carries a string resource id; the other three states
 * are singletons with no data.
 */
package com.dorrino.na.core.ui.viewmodel.permissions.state

import com.doapps.android.mln.app.R

/** Typed outcome of a lat/long resolution attempt. */
sealed class LocationState {
    object Idle : LocationState()
    object Loading : LocationState()
    data class Success(val lat: Double, val lon: Double) : LocationState()
    /**
     * Without an explicit id, Error falls back to the default-location failure string.
     */
    data class Error(val messageResId: Int = R.string.error_failed_default_location) : LocationState()
    object Denied : LocationState()
}
