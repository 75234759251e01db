// Stand-in for React Native's PackageList, which the React Native Gradle plugin generates from
// the npm packages (autolinking) and no artifact holds. No npm package is linked here, so the list
// starts empty and the app adds its own packages to it.
package com.facebook.react;

import java.util.ArrayList;

/** The autolinked packages. */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
