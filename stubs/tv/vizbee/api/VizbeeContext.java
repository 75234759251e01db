// Stand-in for the Vizbee casting SDK (tv.vizbee.api.VizbeeContext), which is not served here.
// It keeps what init is given and has no devices to find: its session manager never connects.
package tv.vizbee.api;

import android.app.Application;
import tv.vizbee.api.analytics.VizbeeAnalyticsManager;
import tv.vizbee.api.session.VizbeeSessionManager;

public class VizbeeContext {
    private static final VizbeeContext INSTANCE = new VizbeeContext();

    private VizbeeAnalyticsManager analyticsManager;
    private VizbeeSessionManager sessionManager;

    public static VizbeeContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId, IAppAdapter appAdapter, VizbeeOptions options) {
        analyticsManager = new VizbeeAnalyticsManager();
        sessionManager = new VizbeeSessionManager();
    }

    /** Null until init. */
    public VizbeeAnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    /** Null until init. */
    public VizbeeSessionManager getSessionManager() {
        return sessionManager;
    }
}
