// Stand-in for React Native (com.facebook.react:react-android): its served jar cannot run the
// bridge on the JVM (native libraries), so the few members the React Native shell (com.evvivan)
// calls are written here in the same package.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a native module method that JavaScript may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
