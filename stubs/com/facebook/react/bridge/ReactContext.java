// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
// Calls to JavaScript modules have no JavaScript to go to here: they are logged.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/** The context of a React instance: the activity in front and the JavaScript modules. */
public class ReactContext extends ContextWrapper {
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Told by the host when an activity comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(
                jsInterface.getClassLoader(),
                new Class<?>[] {jsInterface},
                (proxy, method, args) -> {
                    Log.d("ReactContext", jsInterface.getSimpleName() + "." + method.getName()
                            + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                }));
    }
}
