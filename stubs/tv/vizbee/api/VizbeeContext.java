// Stand-in for the Vizbee casting SDK's entry point (tv.vizbee.api.VizbeeContext), which is not
// served here. Only what the app calls: the shared instance and its session manager, which the
// SDK has only once it has been initialised (nothing here initialises it, so there is none).
package tv.vizbee.api;

import tv.vizbee.api.session.VizbeeSessionManager;

public final class VizbeeContext {
    private static final VizbeeContext INSTANCE = new VizbeeContext();

    private VizbeeSessionManager sessionManager;

    private VizbeeContext() {
    }

    public static VizbeeContext getInstance() {
        return INSTANCE;
    }

    /** The cast session manager, or null while the SDK is not initialised. */
    public VizbeeSessionManager getSessionManager() {
        return sessionManager;
    }
}
