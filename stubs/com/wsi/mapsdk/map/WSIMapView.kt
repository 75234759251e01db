// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have. The map view draws no tiles: it holds a [WSIMap] with its layers and frames, and is ready
// once it is attached to a window.
package com.wsi.mapsdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The radar map view.
 */
class WSIMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Whether the map has its layers and can take changes: once the view has been attached. */
    var isReady: Boolean = false
        private set

    val wsiMap = WSIMap()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isReady = true
    }
}
