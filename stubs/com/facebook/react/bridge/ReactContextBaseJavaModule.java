// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.bridge;

import android.app.Activity;

/** A native module that holds its {@link ReactApplicationContext}. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }
}
