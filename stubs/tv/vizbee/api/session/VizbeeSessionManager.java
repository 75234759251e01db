// Stand-in for the Vizbee casting SDK's session manager (tv.vizbee.api.session.VizbeeSessionManager), which
// is not served here. There are no cast devices here, so it has no session and tells each listener so.
package tv.vizbee.api.session;

import java.util.concurrent.CopyOnWriteArrayList;

public class VizbeeSessionManager {
    private final CopyOnWriteArrayList<SessionStateListener> listeners = new CopyOnWriteArrayList<>();

    public boolean isConnected() {
        return getCurrentSession() != null;
    }

    public void addSessionStateListener(SessionStateListener listener) {
        if (listeners.addIfAbsent(listener)) {
            listener.onSessionStateChanged(SessionState.NO_DEVICES_AVAILABLE);
        }
    }

    public void removeSessionStateListener(SessionStateListener listener) {
        listeners.remove(listener);
    }

    /** Ends the session with the TV; there is none here. */
    public void disconnectSession() {
    }

    /** Null: no device is connected. */
    public VizbeeSession getCurrentSession() {
        return null;
    }
}
