// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view that a JavaScript app component renders into. */
public class ReactRootView extends FrameLayout {
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * Starts the component {@code moduleName} with its initial props. There is no JavaScript
     * runtime here to run it, so the view stays empty; the props are kept.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        appProperties = initialProperties;
    }

    /** The initial props the component was started with. */
    public Bundle getAppProperties() {
        return appProperties;
    }
}
