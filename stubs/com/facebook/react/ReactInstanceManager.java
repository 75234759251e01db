// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react;

import java.util.List;

/** The React instance of the app: its packages. */
public class ReactInstanceManager {
    private final List<ReactPackage> packages;

    ReactInstanceManager(List<ReactPackage> packages) {
        this.packages = packages;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }
}
