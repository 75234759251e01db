// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package. There is no JavaScript here: the host (a test) calls modules and view managers as JS would.
package com.facebook.react.bridge;

/** A native module that JavaScript finds by {@link #getName()}. */
public interface NativeModule {
    String getName();
}
