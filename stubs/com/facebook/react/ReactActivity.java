// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
// Here it is a FragmentActivity (React Native's is an AppCompatActivity, a FragmentActivity too).
package com.facebook.react;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** An activity that shows the JavaScript component {@link #getMainComponentName()}. */
public abstract class ReactActivity extends FragmentActivity {
    private ReactActivityDelegate delegate;

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.onCreate();
    }
}
