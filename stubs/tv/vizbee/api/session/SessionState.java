// Stand-in for the Vizbee casting SDK's session states (tv.vizbee.api.session), not served here.
package tv.vizbee.api.session;

public final class SessionState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int SESSION_CONNECTING = 3;
    public static final int SESSION_CONNECTED = 4;

    private SessionState() {
    }
}
