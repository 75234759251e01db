// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.modules.core;

/** Holds the JavaScript module for app-wide device events. */
public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    /** Sends a named device event to JavaScript. */
    public interface RCTDeviceEventEmitter extends com.facebook.react.bridge.JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
