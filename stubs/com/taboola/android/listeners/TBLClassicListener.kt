// Stand-in for Taboola's Android SDK (com.taboola.android, not served here): the listener of a
// recommendation unit's events.
package com.taboola.android.listeners

/**
 * Hears a unit's events; [onItemClick] returns whether Taboola should open the item itself.
 */
abstract class TBLClassicListener {
    open fun onItemClick(
        placementName: String?,
        itemId: String?,
        clickUrl: String?,
        isOrganic: Boolean,
        customData: String?,
    ): Boolean = true
}
