package com.dorrino.na.core.common.util.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network now, from the system's connectivity service.
 */
@Suppress("DEPRECATION")
fun getStatusFromConnectivityManager(context: Context): Boolean =
    context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
