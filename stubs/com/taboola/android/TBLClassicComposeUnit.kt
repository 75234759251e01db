// Stand-in for Taboola's Android SDK (com.taboola.android, not served here): a recommendation unit
// for Compose. With no Taboola service it has no items, so its view is empty.
package com.taboola.android

import androidx.compose.runtime.Composable
import com.taboola.android.listeners.TBLClassicListener

/**
 * One placement's recommendation unit; [GetClassicUnitView] puts it in the Compose UI.
 */
class TBLClassicComposeUnit(
    val placementName: String,
    val mode: String,
    val listener: TBLClassicListener,
) {
    /** The unit's view: empty, as no recommendations are served. */
    @Composable
    fun GetClassicUnitView() = Unit
}
