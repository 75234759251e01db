// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.bridge;

/** A map passed between JavaScript and native code. */
public interface ReadableMap {
    boolean hasKey(String name);

    int getInt(String name);
}
