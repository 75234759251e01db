// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views JavaScript lays out. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
