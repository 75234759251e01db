// Stand-in for the WSI MapSDK (com.wsi.mapsdk) of The Weather Company, which the build cannot
// have.
package com.wsi.mapsdk.markers

/**
 * A marker on the map.
 */
class WSIMarkerView
