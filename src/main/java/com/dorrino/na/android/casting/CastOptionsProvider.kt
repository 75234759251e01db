/*
 * Supplies the Cast framework with its options: a CastOptions carrying a fixed receiver
 * application ID, and no additional session providers.
 */
package com.dorrino.na.android.casting

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Provides CastOptions for the Cast framework.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val receiverApplicationId = "YOUR_CAST_RECEIVER_APP_ID" // Cast receiver application ID

        return CastOptions.Builder()
            .setReceiverApplicationId(receiverApplicationId)
            .build()
    }

    /**
     * Returning null registers no session providers beyond the Cast framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
