// Stand-in for MediaManager of Cloudinary's Android SDK (com.cloudinary:cloudinary-android-core):
// the served artifact brings Material Components and ConstraintLayout resources that this build's
// aapt cannot compile. It keeps the account configuration that the app starts it with.
package com.cloudinary.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Cloudinary's media manager: one per app, made by {@link #init}. */
public class MediaManager {
    private static MediaManager instance;

    private final Context application;
    private final Map<String, Object> config;

    private MediaManager(Context application, Map<String, Object> config) {
        this.application = application;
        this.config = new HashMap<>(config);
    }

    /**
     * Starts the media manager with the account configuration (cloud_name...), once per
     * application: a new application (each test under Robolectric) gets its own.
     */
    public static synchronized void init(Context context, Map config) {
        if (instance != null && instance.application == context.getApplicationContext()) {
            throw new IllegalStateException("MediaManager is already initialized");
        }
        instance = new MediaManager(context.getApplicationContext(), config);
    }
}
