/*
 * Turns the system's connectivity callbacks into a cold flow of booleans. Each collector first
 * gets the active network's connected state, then true on each newly available network and a fresh
 * check on each loss, with repeats dropped.
 */
package com.dorrino.na.core.common.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Whether the device has a connected network, from the system's connectivity service.
 */
@Singleton
class ConnectionManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Emits the current connectivity, then every change. */
    val isConnected: Flow<Boolean> = callbackFlow {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        if (connectivity == null) {
            send(false)
            awaitClose()
            return@callbackFlow
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            // Losing one network may leave another one active, so a loss rechecks the active
            // network instead of sending false.
            override fun onLost(network: Network) {
                trySend(connectivity.isActiveNetworkConnected())
            }
        }
        // The current state goes out before registering, so the first value needs no callback;
        // distinctUntilChanged then drops the repeated true that onAvailable gives for a network
        // already up.
        send(connectivity.isActiveNetworkConnected())
        connectivity.registerDefaultNetworkCallback(callback)
        awaitClose { connectivity.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    private fun ConnectivityManager.isActiveNetworkConnected(): Boolean = activeNetworkInfo?.isConnected == true
}
