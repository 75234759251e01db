// Stand-in for the Vizbee casting SDK's session manager (tv.vizbee.api.session), which is not
// served here: whether a TV session is connected, and the listeners told of session changes.
package tv.vizbee.api.session;

import java.util.concurrent.CopyOnWriteArrayList;

public class VizbeeSessionManager {
    private final CopyOnWriteArrayList<SessionStateListener> listeners = new CopyOnWriteArrayList<>();
    private int state = SessionState.NOT_CONNECTED;

    public boolean isConnected() {
        return state == SessionState.SESSION_CONNECTED;
    }

    public void addSessionStateListener(SessionStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeSessionStateListener(SessionStateListener listener) {
        listeners.remove(listener);
    }
}
