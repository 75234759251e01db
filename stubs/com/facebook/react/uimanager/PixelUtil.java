// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.uimanager;

import android.content.res.Resources;

/** Converts between pixels and density-independent pixels. */
public final class PixelUtil {
    private PixelUtil() {
    }

    public static float toDIPFromPixel(float value) {
        return value / Resources.getSystem().getDisplayMetrics().density;
    }
}
