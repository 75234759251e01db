// Stand-in for RNGestureHandlerEnabledRootView of react-native-gesture-handler (npm source only,
// no Maven artifact): a React root view; the gestures themselves are for JavaScript, absent here.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

/** The root view that react-native-gesture-handler needs. */
public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
