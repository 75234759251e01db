// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.bridge;

/** The JavaScript promise a native module method settles. */
public interface Promise {
    void resolve(Object value);

    /** Fails the promise; with no JavaScript to hear it here, the rejection is logged. */
    default void reject(String code, String message) {
        android.util.Log.d("ReactContext", "Promise.reject[" + code + ", " + message + "]");
    }
}
