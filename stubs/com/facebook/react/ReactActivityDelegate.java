// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react;

import android.os.Bundle;

/** Does the work of a {@link ReactActivity}: makes its root view and starts its component. */
public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    void onCreate() {
        if (mainComponentName != null) {
            ReactRootView rootView = createRootView();
            rootView.startReactApplication(activity.getReactNativeHost().getReactInstanceManager(), mainComponentName, getLaunchOptions());
            activity.setContentView(rootView);
        }
    }
}
