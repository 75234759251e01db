// Stand-in for Taboola's Android SDK (com.taboola.android, not served here): one screen's page of
// recommendation units.
package com.taboola.android

import android.content.Context
import com.taboola.android.listeners.TBLClassicListener

/**
 * The recommendation units of the page at [pageUrl] of type [pageType].
 */
class TBLClassicPage(val pageUrl: String, val pageType: String) {
    /** A unit for [placementName] in [mode], shown in Compose; [listener] hears of item taps. */
    fun buildComposeUnit(
        context: Context,
        placementName: String,
        mode: String,
        placementType: Int,
        listener: TBLClassicListener,
    ): TBLClassicComposeUnit = TBLClassicComposeUnit(placementName, mode, listener)
}
