// Stand-in for the Vizbee casting SDK's analytics manager (tv.vizbee.api.analytics.VizbeeAnalyticsManager),
// which is not served here. It keeps its listeners; the stand-in SDK has no events to send them.
package tv.vizbee.api.analytics;

import java.util.concurrent.CopyOnWriteArrayList;

public class VizbeeAnalyticsManager {
    private final CopyOnWriteArrayList<VizbeeAnalyticsListener> listeners = new CopyOnWriteArrayList<>();

    public void addAnalyticsListener(VizbeeAnalyticsListener listener) {
        listeners.addIfAbsent(listener);
    }
}
