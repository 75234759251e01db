// Stand-in for the Weather Company MapSDK (com.weather.mapsdk), which the build cannot have. The
// names a and f are the SDK build's own (obfuscated) names, as the icon suppliers in map/icon call them.
package com.weather.mapsdk.styler;

import android.content.Context;

/** Styles the tropical-track features of the map; {@link #a} is its context. */
public class TWCMapSDKTropicalTracksStyler {
    public final Context a;

    public TWCMapSDKTropicalTracksStyler(Context context) {
        this.a = context;
    }
}
