// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.bridge;

/** An array passed from JavaScript. */
public interface ReadableArray {
    int size();

    String getString(int index);
}
