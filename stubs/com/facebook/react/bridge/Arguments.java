// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
// Maps are plain Java maps here instead of the bridge's native maps.
package com.facebook.react.bridge;

import java.util.HashMap;

/** Makes the maps that native code hands to JavaScript. */
public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaMap();
    }

    /** A {@link WritableMap} over a {@link HashMap}. */
    private static final class JavaMap implements WritableMap {
        private final HashMap<String, Object> values = new HashMap<>();

        @Override public void putInt(String key, int value) { values.put(key, value); }
        @Override public void putDouble(String key, double value) { values.put(key, value); }
        @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
        @Override public void putString(String key, String value) { values.put(key, value); }
        @Override public boolean hasKey(String name) { return values.containsKey(name); }
        @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
        @Override public String toString() { return values.toString(); }
    }
}
