// Stand-in for SoLoader (com.facebook.soloader:soloader), which loads React Native's native
// libraries: the served one cannot start on the JVM under Robolectric (it needs the app's native
// library folder), and there are no native libraries here to load.
package com.facebook.soloader;

import android.content.Context;

/** Loads the app's native libraries. */
public final class SoLoader {
    private static boolean initialized;

    private SoLoader() {
    }

    /** Prepares loading; {@code nativeExopackage} is for developer builds that push libraries apart. */
    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }
}
