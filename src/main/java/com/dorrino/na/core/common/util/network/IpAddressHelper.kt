package com.dorrino.na.core.common.util.network

import com.dorrino.na.core.networking.config.BaseUrls
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Finds this device's public IP address: the address lookup of the `public_ip_url` setting
 * ([BaseUrls.publicIp]) answers `{"ip": ...}` with the caller's address.
 */
object IpAddressHelper {
    /** Where the setting is read; MainApplication hands it in. */
    lateinit var baseUrls: BaseUrls

    /** The public address, or null when the lookup cannot be reached. */
    suspend fun getPublicIp(): String? = withContext(Dispatchers.IO) {
        runCatching { JSONObject(URL(baseUrls.publicIp).readText()).getString("ip") }.getOrNull()
    }
}
