package com.dorrino.na.core.networking.config

import android.content.Context
import com.doapps.android.mln.app.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The backend's base URLs. Each is the setting of that name in the "backend_settings"
 * preferences, or else the string resource of that name (`base_url`, `auth_base_url`). Read on
 * every call, so a changed setting applies to the next request. The public address lookup's URL
 * is a setting there too (`public_ip_url`).
 */
@Singleton
class BaseUrls @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The content API's base URL, ending in "/". */
    val api: String get() = prefs.getString(KEY_BASE_URL, null) ?: context.getString(R.string.base_url)

    /** The token service's base URL, ending in "/". */
    val auth: String get() = prefs.getString(KEY_AUTH_BASE_URL, null) ?: context.getString(R.string.auth_base_url)

    /** The public address lookup (IpAddressHelper), by default the content API's `ip`. */
    val publicIp: String get() = prefs.getString(KEY_PUBLIC_IP_URL, null) ?: "${api}ip"

    companion object {
        /** The preferences that hold the settings. */
        const val PREFS_NAME = "backend_settings"

        /** The content API's base URL setting. */
        const val KEY_BASE_URL = "base_url"

        /** The token service's base URL setting. */
        const val KEY_AUTH_BASE_URL = "auth_base_url"

        /** The public address lookup's setting. */
        const val KEY_PUBLIC_IP_URL = "public_ip_url"
    }
}
