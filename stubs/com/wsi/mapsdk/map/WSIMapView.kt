// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have. The map view draws no tiles: it holds a [WSIMap] with no layers, and is
// never ready, as the real view is not before its layer catalogue arrives from WSI's servers.
package com.wsi.mapsdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The radar map view.
 */
class WSIMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Whether the map has its layers and can take changes. */
    val isReady: Boolean = false

    val wsiMap = WSIMap()
}
